package com.soldavel.ilightsinv2.activity.Area

import com.soldavel.ilightsinv2.view.FixIOSSwitch
import app.model3.DeviceInfo
import app.ui.holder.DeviceViewHolder

class DeviceToggleListener(
    val owner: AreaDeviceListActivity.DeviceListAdapter,
    val device: DeviceInfo,
    val deviceAction: DeviceViewHolder
) : FixIOSSwitch.OnCheckChangeListener {

    /**
     * Acts only when forceUpdate is true. A failing row refresh is caught, so the update time is
     * still recorded.
     */
    override fun onSwitchChanged(isChecked: Boolean, forceUpdate: Boolean) {
        if (forceUpdate) {
            owner.activity.manager.deviceStateManager.setChecked(device, isChecked)
            if (device.isGroup) {
                owner.activity.manager.deviceStateManager.syncGroupState(device)
            }
            try {
                owner.d(deviceAction.e())
            } catch (e: Exception) {
            }
            AreaDeviceListActivity.setLastUpdateTime(owner.activity, deviceAction.e())
        }
    }
}
