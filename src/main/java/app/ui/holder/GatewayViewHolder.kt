/*
 * Holds the views of a full gateway row: layout, name, state, IP, MAC, device count and update
 * text, each found once by id at construction. gatewayStateIcon is declared as a TextView, so the
 * row layout must give that id a TextView, not an ImageView.
 */
package app.ui.holder

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.soldavel.ilightsinv2.R

class GatewayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val gatewayItemLayout: ConstraintLayout = view.findViewById(R.id.gatewayItemLayout)
    val gatewayName: TextView = view.findViewById(R.id.gatewayName)
    val gatewayStateIcon: TextView = view.findViewById(R.id.gatewayStateIcon)
    val gatewayStateText: TextView = view.findViewById(R.id.gatewayStateText)
    val gatewayIpText: TextView = view.findViewById(R.id.gatewayIpTv)
    val gatewayMacText: TextView = view.findViewById(R.id.gatewayMacTv)
    val gatewayDeviceNumText: TextView = view.findViewById(R.id.gatewayDeviceNumTv)
    val gatewayUpdateAbleText: TextView = view.findViewById(R.id.gatewayUpdateAbleTv)
}
