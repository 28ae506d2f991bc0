package com.soldavel.ilightsinv2.activity.Area

import com.soldavel.ilightsinv2.view.FixIOSSwitch
import app.model3.DeviceInfo
import viewholder.DeviceViewHolder

class AreaDeviceSwitchListener(
    val owner: AreaDeviceListActivity.DeviceListAdapter,
    val device: DeviceInfo,
    val callback: DeviceViewHolder
) : FixIOSSwitch.OnSwitchChangeListener {
    override fun onCheckedChanged(isChecked: Boolean, triggerByUser: Boolean) {
        // Only user changes send a command; a switch set from code with triggerByUser false sends
        // nothing.
        if (triggerByUser) {
            owner.activity.manager.deviceStateManager.switchDevice(device, isChecked)
            if (device.isGroup) {
                owner.activity.manager.deviceStateManager.refreshGroup(device)
            }
            // refresh this row; failures are ignored
            try {
                owner.d(callback.e())
            } catch (e: Exception) {
            }
            // This runs even when the row refresh above throws.
            owner.activity.setLastUpdateTime(callback.e())
        }
    }
}
