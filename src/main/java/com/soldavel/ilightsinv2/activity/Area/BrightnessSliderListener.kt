package com.soldavel.ilightsinv2.activity.Area

import app.device.control.CurtainStateController
import app.model3.DeviceInfo
import app.ui.holder.DeviceViewHolder

class BrightnessSliderListener(
    val owner: AreaDeviceListActivity.DeviceListAdapter,
    val device: DeviceInfo,
    val deviceAction: DeviceViewHolder
) : CurtainStateController() {
    /**
     * Read once at construction; later changes to device.brightness do not change what
     * getSelectedMode returns.
     */
    var brightness = device.brightness
    override fun getSelectedMode(): Int {
        return brightness
    }

    override fun onModeChanged(curtainState: Int) {
        owner.activity.vibrate()
        owner.activity.manager.deviceStateManager.setBrightness(device, curtainState)
    }

    /**
     * Stores the control's curtainState as the device brightness, syncs groups, then records the
     * update time and refreshes the row.
     */
    override fun refreshCurtains() {
        device.brightness = curtainState
        if (device.isGroup) {
            owner.activity.manager.deviceStateManager.syncGroupState(device)
        }
        AreaDeviceListActivity.setLastUpdateTime(owner.activity, deviceAction.e())
        owner.d(deviceAction.e())
    }
}
