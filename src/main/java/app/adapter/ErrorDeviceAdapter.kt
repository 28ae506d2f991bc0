/*
 * Fills item_device_error rows from a list of ErrorDevice entries, one per position, showing
 * image, name, date and a shortened error time. There are no click handlers and there is a single
 * view type.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.ErrorDevice
import app.ui.holder.DeviceStateViewHolder
import com.soldavel.ilightsinv2.R

class ErrorDeviceAdapter(private val context: Context, var errorDevices: List<ErrorDevice>
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return errorDevices.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as DeviceStateViewHolder
        val device = errorDevices[position]
        vh.deviceImage.setImageResource(device.imageRes)
        vh.deviceName.text = device.name
        vh.deviceDate.text = device.date
        // Keeps only the text before the first colon, so "14:30" becomes "14". errorTime must
        // contain a colon, because indexOf returns -1 otherwise and substring(0, -1) throws.
        vh.deviceTime.text = device.errorTime.substring(0, device.errorTime.indexOf(":"))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.item_device_error, parent, false)
        return DeviceStateViewHolder(itemView)
    }

}
