/*
 * Forwards a long press on an area card to areaLongClickListener and returns true, which marks the
 * long press as consumed so no ordinary click follows.
 */
package app.adapter

import android.view.View
import app.model.AreaInfo
import app.ui.holder.ItemCardViewHolder

class AreaLongClickListener(
    private val adapter: AreaSceneAdapter,
    holder: ItemCardViewHolder,
    private val item: Any
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        adapter.areaLongClickListener.onAreaLongClick(item as AreaInfo)
        return true
    }
}
