/*
 * Shows a device list in a RecyclerView. Row 0 is always a fixed "all devices" entry, and each
 * later row shows the device at the same index. Because the row count is devices.size, whatever
 * sits at devices[0] is never shown. A tap on row 0 goes through AllDeviceItemClickListener, and a
 * tap on any other row goes through DeviceItemClickListener. Both listeners read this adapter's
 * callback fields only when the click happens, so the two setters must have been called before the
 * user taps.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemCallback
import app.model3.DeviceInfo
import app.ui.holder.DeviceBelongViewHolder
import com.soldavel.ilightsinv2.R

class AllDeviceAdapter(private val context: Context, var devices: List<DeviceInfo>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read by DeviceItemClickListener when a device row is tapped. It is lateinit, so a tap before
     * setOnClickListener throws UninitializedPropertyAccessException.
     */
    lateinit var deviceClickListener: ItemCallback
    /**
     * Read by AllDeviceItemClickListener when row 0 is tapped. It is lateinit and must be set
     * through setOnAllDeviceClickListener before that tap.
     */
    lateinit var allDeviceClickListener: OnAllDeviceClickListener

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as DeviceBelongViewHolder
        // Row 0 ignores devices[0] and shows a fixed string resource and image instead.
        if (position == 0) {
            vh.deviceName.text = context.getString(R.string.group_all_devices)
            vh.deviceImage.setImageResource(R.drawable.group_bg)
            vh.deviceLayout.setOnClickListener(AllDeviceItemClickListener(this))
        } else {
            val device = devices[position]
            vh.deviceName.text = device.getDisplayName(context)
            vh.deviceImage.setImageResource(device.displayImage)

            vh.deviceLayout.setOnClickListener(DeviceItemClickListener(this, device))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.item_device_belong, parent, false)
        return DeviceBelongViewHolder(itemView)
    }

    fun setOnClickListener(deviceClickListener: ItemCallback) {
        this.deviceClickListener = deviceClickListener
    }

    fun setOnAllDeviceClickListener(onAllDeviceClickListener: OnAllDeviceClickListener) {
        this.allDeviceClickListener = onAllDeviceClickListener
    }

    interface OnAllDeviceClickListener {
        fun onAllDeviceClick()
    }

}
