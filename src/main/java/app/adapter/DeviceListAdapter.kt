/*
 * Binds one DeviceInfo per RecyclerView row using the item_device_belong layout. Two constructor
 * flags shape every row. showBelongGateway reveals the device's gateway name. clickable either
 * attaches a DeviceClickListener or removes the right-hand icon. clickListener is lateinit and is
 * filled through setOnClickListener.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemCallback
import app.model3.DeviceInfo
import app.ui.holder.DeviceBelongViewHolder
import com.soldavel.ilightsinv2.R

class DeviceListAdapter(private val context: Context, var devices: List<DeviceInfo>, private var showBelongGateway: Boolean, private val clickable: Boolean)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var clickListener: ItemCallback

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as DeviceBelongViewHolder
        val device = devices[position]
        vh.deviceName.text = device.getDisplayName(context)
        vh.deviceImage.setImageResource(device.displayImage)
        // This branch only switches the gateway views on. When the flag is false they keep
        // whatever visibility the layout or an earlier bind gave them.
        if (showBelongGateway) {
            vh.belongGatewayName.visibility = View.VISIBLE
            vh.belongGatewayNameTv.visibility = View.VISIBLE
            vh.belongGatewayNameTv.text = device.belongGatewayName
        }
        // Non-clickable rows attach no listener and remove the right icon with GONE, so it takes
        // no space.
        if (clickable) {
            vh.deviceLayout.setOnClickListener(DeviceClickListener(this, vh, device))
        } else {
            vh.deviceRightIcon.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.item_device_belong, parent, false)
        return DeviceBelongViewHolder(itemView)
    }

    fun setOnClickListener(deviceClickListener: ItemCallback) {
        this.clickListener = deviceClickListener
    }

}
