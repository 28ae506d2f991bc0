/*
 * Handles a long press on a scene item by opening a choice dialog titled with the scene name, with
 * delete, edit and detail actions. Delete is refused with a message while isGatewayRemoteOnline is
 * true. Otherwise a confirm dialog runs, and on confirm it sets the adapter's selected index to 0
 * and calls isGroupEmpty on the scene manager. Edit and detail each start an activity that carries
 * the scene in the "Scene" extra.
 */
package app.mine

import android.content.Intent
import com.soldavel.ilightsinv2.base.DialogCallback
import app.adapter.AreaSceneAdapter
import callback.PercentPickerCallback
import app.model.SceneInfo
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Scene.SceneAddOrEditActivity
import com.soldavel.ilightsinv2.activity.Scene.SceneDetailActivity

internal class SceneLongClickListener(private val fragment: SceneListFragment) : AreaSceneAdapter.SceneItemLongClickListener {
    override fun onSceneLongClick(sceneInfo: SceneInfo) {
        fragment.showChoiceDialog(sceneInfo.sceneName,
            object : PercentPickerCallback {
                override fun onDeleteClick() {
                    if (sceneInfo.isGatewayRemoteOnline) {
                        fragment.showMessage(fragment.getString(R.string.canNotModifyDeviceInRemoteMode))
                    } else {
                        fragment.baseActivity.showConfirmDialog(
                            fragment.getString(R.string.areYouSureToDeleteScene), true,
                            object : DialogCallback() {
                                override fun onConfirm() {
                                    fragment.adapter.selectedSceneIndex = 0
                                    fragment.api.sceneManager.isGroupEmpty(sceneInfo)
                                }
                            })
                    }
                }

                override fun onEditClick() {
                    val intent = Intent(fragment.baseActivity, SceneAddOrEditActivity::class.java)
                    // Edit sends TYPE_DEFAULT, which is 0, together with the scene. The add button
                    // instead sends 1 with no scene.
                    intent.putExtra("Type", TYPE_DEFAULT)
                    intent.putExtra("Scene", sceneInfo)
                    fragment.startActivity(intent)
                }

                override fun onDetailClick() {
                    val intent = Intent(fragment.baseActivity, SceneDetailActivity::class.java)
                    intent.putExtra("Scene", sceneInfo)
                    fragment.startActivity(intent)
                }
            })
    }

    companion object {
        val TYPE_DEFAULT = 0
    }
}
