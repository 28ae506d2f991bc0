/*
 * Forwards a long press on a scene card to sceneLongClickListener and returns true, so the long
 * press counts as consumed and no click follows.
 */
package app.adapter

import android.view.View
import app.model.SceneInfo
import app.ui.holder.ItemCardViewHolder

class SceneLongClickListener(
    private val adapter: AreaSceneAdapter,
    holder: ItemCardViewHolder,
    private val item: Any
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        adapter.sceneLongClickListener.onSceneLongClick(item as SceneInfo)
        return true
    }
}
