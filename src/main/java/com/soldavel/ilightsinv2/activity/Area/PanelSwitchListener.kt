/*
 * Turns a user flip of a panel row's switch into a command. DALI four-path switches get full or
 * zero brightness, and other panels switch every channel on or off. Groups are then refreshed, the
 * row redrawn and the update time recorded.
 */
package com.soldavel.ilightsinv2.activity.Area

import com.soldavel.ilightsinv2.view.FixIOSSwitch
import app.model3.DeviceInfo
import app.ui.holder.DeviceViewHolder

class PanelSwitchListener(
    val owner: AreaDeviceListActivity.DeviceListAdapter,
    val device: DeviceInfo,
    val callback: DeviceViewHolder
) : FixIOSSwitch.OnCheckChangeListener {
    override fun onCheckChanged(isChecked: Boolean, triggerByUser: Boolean) {
        // Changes with triggerByUser false are ignored.
        if (triggerByUser) {
            // Four-path switches are driven by brightness. Checked gives active 1 and brightness
            // 0xfe (254); unchecked gives 0 and 0.
            if (device.isDALIFourPathSwitch) {
                device.setIsActive((if (isChecked) 1 else 0).toByte())
                // The device gets the same brightness that setBrightness sends on the next line.
                device.brightness = if (isChecked) 0xfe else 0
                owner.activity.presenter.deviceStateManager.setBrightness(device, if (isChecked) 0xfe else 0)
            } else {
                // The panel's on/off switches all its channels.
                device.isActive = (if (isChecked) 1 else 0).toByte()
                // onOff2 and onOff3 copy isActive, which was just set, so all three channels hold
                // the same 1 or 0 before switchDevice runs.
                device.onOff2 = device.isActive
                device.onOff3 = device.isActive
                owner.activity.presenter.deviceStateManager.switchDevice(device, isChecked)
            }
            // Groups are refreshed after the command in both branches.
            if (device.isGroup) {
                owner.activity.presenter.deviceStateManager.refreshGroup(device)
            }
            // refresh this row; failures are ignored
            try {
                owner.notifyItemChanged(callback.bindingAdapterPosition)
            } catch (e: Exception) {
            }
            // Reached even when the redraw throws, since that exception is caught above.
            owner.activity.recordUpdateTime(callback.bindingAdapterPosition)
        }
    }
}
