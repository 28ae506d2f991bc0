package com.soldavel.ilightsinv2.activity.Area

import app.device.control.SwitchPanelController
import app.model3.DeviceInfo
import app.ui.holder.DeviceViewHolder

class OnOffSwitchListener(
    val owner: AreaDeviceListActivity.DeviceListAdapter,
    val device: DeviceInfo,
    val deviceAction: DeviceViewHolder
) : SwitchPanelController() {

    /**
     * All three values are read once at construction. The getters keep returning them after the
     * setters below change the device.
     */
    var isActive: Byte = device.isActive
    var isOnOff2: Byte = device.onOff2
    var isOnOff3: Byte = device.onOff3

    override fun getSwitch1Value(): Byte {
        return isActive
    }

    override fun getSwitch2Value(): Byte {
        return isOnOff2
    }

    override fun getSwitch3Value(): Byte {
        return isOnOff3
    }

    override fun refreshSwitches() {
        if (device.isGroup) {
            owner.activity.manager.deviceStateManager.syncGroupState(device)
        }
        AreaDeviceListActivity.setLastUpdateTime(owner.activity, deviceAction.e())
        owner.d(deviceAction.e())
    }

    /**
     * The stored byte is 1 for on and 0 for off. For switch 1, only the first updateSwitches flag
     * is set.
     */
    override fun setSwitch1Checked(checked: Boolean) {
        device.isActive = if (checked) 1.toByte() else 0.toByte()
        owner.activity.manager.updateSwitches(device, true, false, false, checked)
    }

    override fun setSwitch2Checked(checked: Boolean) {
        device.onOff3 = if (checked) 1.toByte() else 0.toByte()
        owner.activity.manager.updateSwitches(device, false, false, true, checked)
    }

    override fun setSwitch3Checked(checked: Boolean) {
        device.onOff2 = if (checked) 1.toByte() else 0.toByte()
        owner.activity.manager.updateSwitches(device, false, true, false, checked)
    }

}
