/*
 * Looks up the four row views once, when the holder is created, so binding code reuses the same
 * references instead of searching the layout each time.
 */
package app.ui.holder

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldavel.ilightsinv2.R

/**
 * Row of a single-choice picker (item_listview_select): the whole row takes the tap, a checkbox
 * marks the chosen item, beside an icon and the item's name.
 */
class SelectItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The properties are non-null, so the inflated row must contain all four ids.
     */
    val itemLayout: View = view.findViewById(R.id.selectItemLayout)
    val checkBox: CheckBox = view.findViewById(R.id.selectItemCheckBox)
    val icon: ImageView = view.findViewById(R.id.selectItemIcon)
    val name: TextView = view.findViewById(R.id.selectItemName)
}
