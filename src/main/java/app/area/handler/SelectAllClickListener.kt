/*
 * Copies the select-all checkbox state onto every displayed device and updates the activity's
 * selection for each one. It then refreshes the selection count and the list.
 */
package app.area.handler

import android.view.View
import android.widget.CheckBox
import com.soldavel.ilightsinv2.activity.Area.AreaSelectDeviceActivity

/**
 * Toggles the selection state for every device in the list.
 */
class SelectAllClickListener(private val activity: AreaSelectDeviceActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val areaSelectAllCheckBox = activity.ui.captionView as CheckBox
        val isChecked = areaSelectAllCheckBox.isChecked
        for (deviceInfo in activity.displayedDevices) {
            deviceInfo.isChecked = isChecked
            activity.updateSelection(deviceInfo)
            // When clearing, a device already in selectedDevicesMap has its stored entry re-marked
            // as checked if selectedIndex is 0. This happens after updateSelection has run for
            // that device.
            if (!isChecked) {
                if (activity.selectedDevicesMap.containsKey(deviceInfo.deviceInfoIndex)) {
                    if (activity.selectedIndex == 0) {
                        val selectedDevice = activity.selectedDevicesMap[deviceInfo.deviceInfoIndex]
                        selectedDevice?.isChecked = true
                    }
                }
            }
        }
        activity.refreshSelectionCount()
        activity.adapter.notifyDataSetChanged()
    }
}
