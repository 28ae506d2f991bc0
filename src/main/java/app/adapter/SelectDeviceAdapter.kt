/*
 * Lists devices for picking at most one, with keyword-highlighted display names and icons. A row
 * is checked when its deviceInfoIndex equals that of selectedDevice. DeviceSelectClickListener
 * changes selectedDevice, calls onSelectADeviceListener and redraws every row, so
 * setOnClickListener must run before the first tap. setDevices swaps the list without notifying
 * the adapter.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soldavel.ilightsinv2.R
import app.callback.ItemCallback
import app.model3.DeviceInfo
import app.theme.DeviceNameFormatter
import app.theme.TabColors
import app.ui.holder.DeviceCheckBoxViewHolder

/**
 * 选择设备列表Adapter
 */
class SelectDeviceAdapter(private val context: Context, private var deviceList: List<DeviceInfo>, preSelectDevice: DeviceInfo, var keyword: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts as the device given by the caller; DeviceSelectClickListener replaces it on each tap.
     */
    var selectedDevice: DeviceInfo = preSelectDevice
    /**
     * Stands for no selection; it is set when the chosen device is tapped again.
     */
    var emptyDevice: DeviceInfo = DeviceInfo() //空设备
    lateinit var onSelectADeviceListener: ItemCallback

    fun setOnClickListener(onSelectADeviceListener: ItemCallback) {
        this.onSelectADeviceListener = onSelectADeviceListener
    }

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
            // Example: with selectedDevice.deviceInfoIndex 5, only rows whose device has index 5
            // are checked.
            isChecked = deviceInfo.deviceInfoIndex == selectedDevice.deviceInfoIndex
        }

        val displayName = deviceInfo.getDisplayName(context)
        DeviceNameFormatter(context, displayName, keyword, TabColors.highlightColor).highlight()?.let { span ->
            holder.deviceName.text = span.styledText()
        } ?: run {
            holder.deviceName.text = displayName
        }

        holder.deviceImage.setImageResource(deviceInfo.displayImage)
        holder.deviceWithCheckBoxLayout.setOnClickListener(DeviceSelectClickListener(this, deviceInfo))
    }
}
