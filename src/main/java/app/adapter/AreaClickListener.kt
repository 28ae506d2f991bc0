/*
 * Forwards a tap on an area card to the adapter's areaClickListener. The item is cast to AreaInfo,
 * so this listener must only be attached to area items.
 */
package app.adapter

import android.view.View
import app.model.AreaInfo
import app.ui.holder.ItemCardViewHolder

class AreaClickListener(
    private val adapter: AreaSceneAdapter,
    holder: ItemCardViewHolder,
    private val item: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.areaClickListener.onAreaClick(item as AreaInfo)
    }
}
