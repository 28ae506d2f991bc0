/*
 * Forwards a tap on a scene card to sceneClickListener.onSceneClick together with the card's
 * holder; the item must be a SceneInfo or the cast throws.
 */
package app.adapter

import android.view.View
import app.model.SceneInfo
import app.ui.holder.ItemCardViewHolder

class SceneClickListener(
    private val adapter: AreaSceneAdapter,
    private val holder: ItemCardViewHolder,
    private val item: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.sceneClickListener.onSceneClick(holder, item as SceneInfo)
    }
}
