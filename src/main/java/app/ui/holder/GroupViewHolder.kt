/*
 * Holds the views of one group row: image, name, gateway name, device count text and the row
 * layout, found once by id when the holder is built so the adapter can bind them directly.
 */
package app.ui.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.soldavel.ilightsinv2.R

class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val groupImage: ImageView = view.findViewById(R.id.groupImageIv)
    val groupName: TextView = view.findViewById(R.id.groupNameTv)
    val belongGatewayNameText: TextView = view.findViewById(R.id.belongGatewayNameTv)
    val groupDeviceNumberText: TextView = view.findViewById(R.id.groupDeviceNumberTv)
    val groupLayout: ConstraintLayout = view.findViewById(R.id.groupLayout)
}
