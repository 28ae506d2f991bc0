package com.soldavel.ilightsinv2.activity.Area

import app.device.control.CurtainStateController
import app.model3.DeviceInfo
import app.ui.holder.DeviceViewHolder

class CurtainPositionDialogListener(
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
        owner.activity.presenter.deviceStateManager.setBrightness(device, curtainState)
    }

    /**
     * Stores the control's curtainState as the device brightness, syncs groups, then records the
     * update time and refreshes the row.
     */
    override fun refreshCurtains() {
        device.brightness = getCurtainState()
        if (device.isGroup) {
            owner.activity.presenter.deviceStateManager.syncGroupState(device)
        }
        owner.activity.recordUpdateTime(deviceAction.e())
        owner.notifyItemChanged(deviceAction.e())
    }
}
