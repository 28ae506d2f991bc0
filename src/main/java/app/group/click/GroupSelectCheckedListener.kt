/*
 * Applies the select-all checkbox to every device on the selection screen, then updates the
 * selected count and redraws the list.
 */
package app.group.click

import android.widget.CompoundButton
import com.soldavel.ilightsinv2.activity.Group.GroupSelectDevicesActivity

class GroupSelectCheckedListener(
    private val activity: GroupSelectDevicesActivity
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        for (device in activity.allDevices) {
            device.isChecked = isChecked
            activity.refreshDevice(device)
            // When unchecking in select mode 0, the entry for this device in preDeviceMap is
            // checked again after the list device was cleared, so those entries remain checked.
            if (!isChecked
                && activity.preDeviceMap.containsKey(device.deviceInfoIndex)
                && activity.selectMode == 0
            ) {
                activity.preDeviceMap[device.deviceInfoIndex]?.isChecked = true
            }
        }
        activity.updateSelectCount()
        activity.adapter.notifyDataSetChanged()
    }
}
