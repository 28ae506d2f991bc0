/*
 * Holds a card, its image and its title for one card item, looking each up once by id when the
 * holder is built.
 */
package app.ui.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.soldavel.ilightsinv2.R

class ItemCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val itemCard: CardView = view.findViewById(R.id.itemCard)
    val itemCardImage: ImageView = view.findViewById(R.id.itemCardImage)
    val itemCardTitle: TextView = view.findViewById(R.id.itemCardTitle)
}
