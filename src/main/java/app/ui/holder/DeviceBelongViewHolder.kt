/*
 * Holds the views of one device row: image, name, two gateway name text views, the row layout and
 * a right-hand icon, each found once by id when the holder is built so the adapter binds them
 * without further lookups.
 */
package app.ui.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.soldavel.ilightsinv2.R

class DeviceBelongViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val deviceImage: ImageView = view.findViewById(R.id.deviceImageIv)
    val deviceName: TextView = view.findViewById(R.id.deviceNameTv)
    val belongGatewayName: TextView = view.findViewById(R.id.belongGatewayName)
    val belongGatewayNameTv: TextView = view.findViewById(R.id.belongGatewayNameTv)
    val deviceLayout: ConstraintLayout = view.findViewById(R.id.deviceLayout)
    val deviceRightIcon: ImageView = view.findViewById(R.id.deviceRightIv)
}
