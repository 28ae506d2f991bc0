/*
 * Holds just the row layout and name of a gateway item, using the same two ids as
 * GatewayViewHolder, found once at construction.
 */
package app.ui.holder

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.soldavel.ilightsinv2.R

class GatewaySimpleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val gatewayItemLayout: ConstraintLayout = view.findViewById(R.id.gatewayItemLayout)
    val gatewayName: TextView = view.findViewById(R.id.gatewayName)
}
