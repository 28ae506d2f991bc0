/*
 * Toggles the single scene choice by sceneInGatewayIndex: a second tap on the chosen scene selects
 * emptyScene. The result is sent before notifyDataSetChanged redraws every checkbox.
 */
package app.adapter

import android.view.View
import app.model.SceneInfo

class SceneSelectClickListener(private val adapter: SceneSelectAdapter, private val sceneItem: SceneInfo) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.selectedScene = if (adapter.selectedScene.sceneInGatewayIndex == sceneItem.sceneInGatewayIndex) {
            adapter.emptyScene
        } else {
            sceneItem
        }
        adapter.onSelectASceneListener.onResultReceived(adapter.selectedScene)
        adapter.notifyDataSetChanged()
    }
}
