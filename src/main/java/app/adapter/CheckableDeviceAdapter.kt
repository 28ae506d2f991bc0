/*
 * Lists devices with checkboxes, keyword-highlighted names and icons; each row's checked state and
 * background come from that device's own isChecked flag. Row taps go to a
 * CheckableDeviceClickListener, which is given the adapter, the device and the holder.
 * bindSelection can repaint one row's selection look without rebinding the others. setDevices only
 * replaces the list, so the caller must notify the adapter afterwards.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soldavel.ilightsinv2.R
import app.callback.RemovalCallback
import app.model3.DeviceInfo
import app.theme.DeviceNameFormatter
import app.ui.holder.DeviceCheckBoxViewHolder

/**
 * 設備列表Adapter
 */
class CheckableDeviceAdapter(private val context: Context, private var deviceList: List<DeviceInfo>, var keyword: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * No setter exists in this class, so the owner assigns it directly before it is read; reading
     * it earlier throws.
     */
    lateinit var selectListener: RemovalCallback

    fun setDevices(deviceList: List<DeviceInfo>) {
        this.deviceList = deviceList
    }

    override fun getItemCount(): Int = deviceList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DeviceCheckBoxViewHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_select_device, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as DeviceCheckBoxViewHolder
        val deviceInfo = deviceList[position]

        holder.deviceCheckBox.run {
            isChecked = deviceInfo.isChecked
        }

        bindSelection(holder, deviceInfo)

        val displayName = deviceInfo.getDisplayName(context)
        // The highlight color is a fixed parsed value here rather than one taken from TabColors. A
        // null from highlight() leaves the display name as plain text.
        DeviceNameFormatter(context, displayName, keyword, Color.parseColor("#60ADF6")).highlight()?.let { span ->
            holder.deviceName.text = span.styledText()
        } ?: run {
            holder.deviceName.text = displayName
        }

        holder.deviceImage.setImageResource(deviceInfo.displayImage)

        holder.deviceWithCheckBoxLayout.setOnClickListener(CheckableDeviceClickListener(this, deviceInfo, holder))
    }

    /**
     * Keeps the checkbox and the row background in step with isChecked: checked rows get white and
     * unchecked rows the other parsed color. It is internal so other classes in the module can
     * refresh a single row after a toggle.
     */
    internal fun bindSelection(holder: DeviceCheckBoxViewHolder, deviceInfo: DeviceInfo) {
        holder.deviceCheckBox.isChecked = deviceInfo.isChecked
        if (deviceInfo.isChecked) {
            holder.deviceWithCheckBoxLayout.setBackgroundColor(Color.WHITE)
        } else {
            holder.deviceWithCheckBoxLayout.setBackgroundColor(Color.parseColor("#EEEEEE"))
        }
    }
}
