/*
 * Holds the views of a device row that can be ticked: the same image, name and two gateway name
 * ids as DeviceBelongViewHolder, plus a checkbox, with deviceWithCheckBoxLayout as its row layout
 * and no right-hand icon; all are looked up once at construction.
 */
package app.ui.holder

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.soldavel.ilightsinv2.R

class DeviceCheckBoxViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val deviceCheckBox: CheckBox = view.findViewById(R.id.deviceCheckbox)
    val deviceImage: ImageView = view.findViewById(R.id.deviceImageIv)
    val deviceName: TextView = view.findViewById(R.id.deviceNameTv)
    val belongGatewayName: TextView = view.findViewById(R.id.belongGatewayName)
    val belongGatewayNameTv: TextView = view.findViewById(R.id.belongGatewayNameTv)
    val deviceWithCheckBoxLayout: ConstraintLayout = view.findViewById(R.id.deviceWithCheckBoxLayout)

}
