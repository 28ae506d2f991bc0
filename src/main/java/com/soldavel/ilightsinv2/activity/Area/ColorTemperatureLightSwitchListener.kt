/*
 * Turns a colour-temperature light's row switch into an on/off command. On a user toggle it
 * updates the device's active flag, sends the switch command and refreshes a group's members. It
 * then redraws the row and records the update time for its position.
 */
package com.soldavel.ilightsinv2.activity.Area

import com.soldavel.ilightsinv2.view.FixIOSSwitch
import app.model3.DeviceInfo
import app.ui.holder.DeviceViewHolder

class ColorTemperatureLightSwitchListener(
    val owner: AreaDeviceListActivity.DeviceListAdapter,
    val device: DeviceInfo,
    val callback: DeviceViewHolder
) : FixIOSSwitch.OnCheckChangeListener {
    override fun onCheckChanged(flag: Boolean, triggerByUser: Boolean) {
        // flag is the new checked state, and only user changes send it.
        if (triggerByUser) {
            // Set before the command so the device object already carries the new state when the
            // row is redrawn.
            device.isActive = if (flag) 1 else 0
            owner.activity.presenter.deviceStateManager.switchDevice(device, flag)
            if (device.isGroup) {
                owner.activity.presenter.deviceStateManager.refreshGroup(device)
            }
            // refresh this row; failures are ignored
            try {
                owner.notifyItemChanged(callback.bindingAdapterPosition)
            } catch (e: Exception) {
            }
            // This runs even when the row refresh above throws.
            owner.activity.recordUpdateTime(callback.bindingAdapterPosition)
        }
    }
}
