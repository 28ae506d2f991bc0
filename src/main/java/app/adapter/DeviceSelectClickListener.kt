/*
 * Toggles single selection in SelectDeviceAdapter by deviceInfoIndex. Tapping the device already
 * selected sets emptyDevice; tapping any other device selects it. The new choice is reported
 * first, then every row is redrawn so the old checkbox clears.
 */
package app.adapter

import android.view.View
import app.model3.DeviceInfo

class DeviceSelectClickListener(private val adapter: SelectDeviceAdapter, private val deviceItem: DeviceInfo) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.selectedDevice = if (adapter.selectedDevice.deviceInfoIndex == deviceItem.deviceInfoIndex) {
            adapter.emptyDevice
        } else {
            deviceItem
        }
        adapter.onSelectADeviceListener.onItemSelected(adapter.selectedDevice)
        adapter.notifyDataSetChanged()
    }
}
