package com.soldavel.ilightsinv2.activity.Area

import com.soldavel.ilightsinv2.view.FixIOSSwitch
import app.model3.DeviceInfo
import viewholder.DeviceViewHolder

class AreaDeviceToggleListener(
    val owner: AreaDeviceListActivity.DeviceListAdapter,
    val device: DeviceInfo,
    val callback: DeviceViewHolder
) : FixIOSSwitch.OnSwitchChangeListener {
    override fun onCheckedChanged(flag: Boolean, triggerByUser: Boolean) {
        // flag is the new checked state, and only user changes send it.
        if (triggerByUser) {
            owner.activity.manager.deviceStateManager.switchDevice(device, flag)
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
