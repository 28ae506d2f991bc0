/*
 * Shows DeviceInfo entries as group rows in item_group. Each row shows the display name, the
 * image, the owning gateway's name and the number of devices in the group. Taps go through
 * GroupDeviceItemClickListener to the lateinit deviceClickListener, which must be set through
 * setOnClickListener before any row is tapped.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemCallback
import app.model3.DeviceInfo
import app.ui.holder.GroupViewHolder
import com.soldavel.ilightsinv2.R

class GroupDeviceAdapter(private val context: Context, var devices: List<DeviceInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var deviceClickListener: ItemCallback

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as GroupViewHolder
        val device = devices[position]

        vh.groupName.text = device.getDisplayName(context)
        vh.groupImage.setImageResource(device.displayImage)
        vh.belongGatewayNameText.text = device.belongGatewayName
        // The count is an Int and is turned into text here. Passing the Int itself to setText
        // would be read as a string resource ID.
        vh.groupDeviceNumberText.text = device.groupHasDeviceNumber.toString()

        vh.groupLayout.setOnClickListener(GroupDeviceItemClickListener(this, vh, device))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.item_group, parent, false)
        return GroupViewHolder(itemView)
    }

    fun setOnClickListener(deviceClickListener: ItemCallback) {
        this.deviceClickListener = deviceClickListener
    }
}
