/*
 * Connects one device row to a three-switch panel controller. The getters report the channel bytes
 * captured when the listener is built. Each setter writes 1 or 0 into the device's own field and
 * then sends all three channels through setMultiWayOnOff, flagging the one that changed.
 * refreshSwitches syncs group state for group devices, then has the owning adapter record the
 * update time and redraw the row at the holder's current position.
 */
package com.soldavel.ilightsinv2.activity.Area

import app.device.control.SwitchPanelController
import app.model3.DeviceInfo
import app.ui.holder.DeviceViewHolder

class SwitchPanelDialogListener(
    val owner: AreaDeviceListActivity.DeviceListAdapter,
    val device: DeviceInfo,
    val deviceAction: DeviceViewHolder
) : SwitchPanelController() {

    /**
     * Snapshots of the device taken at construction; the setters write to the device fields, not
     * to these.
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
            owner.activity.presenter.deviceStateManager.syncGroupState(device)
        }
        // bindingAdapterPosition is read at refresh time, so the row redrawn is where the holder
        // is now.
        owner.activity.recordUpdateTime(deviceAction.bindingAdapterPosition)
        owner.notifyItemChanged(deviceAction.bindingAdapterPosition)
    }

    override fun setSwitch1Checked(checked: Boolean) {
        device.isActive = if (checked) 1.toByte() else 0.toByte()
        updateSwitches(true, false, false, checked)
    }

    override fun setSwitch2Checked(checked: Boolean) {
        device.onOff2 = if (checked) 1.toByte() else 0.toByte()
        updateSwitches(false, true, false, checked)
    }

    override fun setSwitch3Checked(checked: Boolean) {
        device.onOff3 = if (checked) 1.toByte() else 0.toByte()
        updateSwitches(false, false, true, checked)
    }

    /**
     * Sends the panel's on/off through the facade's multi-way on/off: the flags say which channel
     * changed, to [checked]; the other channels go with the device's current values.
     */
    private fun updateSwitches(changed1: Boolean, changed2: Boolean, changed3: Boolean, checked: Boolean) {
        // Example: with onOff2 at 1 and onOff3 at 0, setSwitch1Checked(true) sends changed1 with
        // on1 true, on2 true and on3 false.
        val on1 = if (changed1) checked else device.isActive == 1.toByte()
        val on2 = if (changed2) checked else device.onOff2 == 1.toByte()
        val on3 = if (changed3) checked else device.onOff3 == 1.toByte()
        owner.activity.presenter.setMultiWayOnOff(device, device.isThreeSwitch, changed1, on1, changed2, on2, changed3, on3)
    }
}
