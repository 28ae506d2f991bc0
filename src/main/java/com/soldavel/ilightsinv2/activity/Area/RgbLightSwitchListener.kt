/*
 * Reacts to a user toggle of an RGB light's switch in the area device list. It sends the on/off
 * through the presenter's device state manager, and refreshes the group when the device is a
 * group. It then redraws the row and records the update time, both at the holder's current adapter
 * position, which is read fresh for each call.
 */
package com.soldavel.ilightsinv2.activity.Area

import com.soldavel.ilightsinv2.view.FixIOSSwitch
import app.model3.DeviceInfo
import app.ui.holder.DeviceViewHolder

class RgbLightSwitchListener(
    val owner: AreaDeviceListActivity.DeviceListAdapter,
    val device: DeviceInfo,
    val callback: DeviceViewHolder
) : FixIOSSwitch.OnCheckChangeListener {
    override fun onCheckChanged(isChecked: Boolean, triggerByUser: Boolean) {
        // Only user changes send a command; a switch set from code with triggerByUser false sends
        // nothing.
        if (triggerByUser) {
            owner.activity.presenter.deviceStateManager.switchDevice(device, isChecked)
            // The group refresh always follows the switch command and never comes before it.
            if (device.isGroup) {
                owner.activity.presenter.deviceStateManager.refreshGroup(device)
            }
            // refresh this row; failures are ignored
            try {
                owner.notifyItemChanged(callback.bindingAdapterPosition)
            } catch (e: Exception) {
            }
            owner.activity.recordUpdateTime(callback.bindingAdapterPosition)
        }
    }
}
