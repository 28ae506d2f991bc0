/*
 * Links the DALI four-path switch dialog to one row. The dialog reads its starting value from
 * getSwitchCount, applyPowerState stores and sends a new brightness, and onSwitchesChanged resyncs
 * a group and redraws the row.
 */
package com.soldavel.ilightsinv2.activity.Area

import app.device.control.DeviceSwitchGroupControl
import app.model3.DeviceInfo
import app.ui.holder.DeviceViewHolder

class DaliSwitchDialogListener(
    val owner: AreaDeviceListActivity.DeviceListAdapter,
    val device: DeviceInfo,
    val deviceAction: DeviceViewHolder
) : DeviceSwitchGroupControl() {

    /**
     * Read once at construction; getSwitchCount keeps returning this value after applyPowerState.
     */
    var brightness = device.brightness

    override fun getSwitchCount(): Int {
        return brightness
    }

    override fun onSwitchesChanged() {
        // Only groups are resynced; single devices just get their update time recorded and the row
        // redrawn.
        if (device.isGroup) {
            owner.activity.presenter.deviceStateManager.syncGroupState(device)
        }
        owner.activity.recordUpdateTime(deviceAction.bindingAdapterPosition)
        owner.notifyItemChanged(deviceAction.bindingAdapterPosition)
    }

    /**
     * The same powerState is stored as the device brightness and sent as the brightness command.
     */
    override fun applyPowerState(powerState: Int) {
        owner.activity.logInfo("DALIFourPathSwitch ${powerState}")
        device.brightness = powerState
        // No range check is made; the value goes to setBrightness exactly as the dialog passed it.
        owner.activity.presenter.deviceStateManager.setBrightness(device, powerState)
    }

}
