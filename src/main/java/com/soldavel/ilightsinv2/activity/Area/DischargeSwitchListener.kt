/*
 * Sends the checked state of a discharge device's row switch when the change is forced. It then
 * resyncs a group, redraws the row and records the update time.
 */
package com.soldavel.ilightsinv2.activity.Area

import com.soldavel.ilightsinv2.view.FixIOSSwitch
import app.model3.DeviceInfo
import app.ui.holder.DeviceViewHolder

class DischargeSwitchListener(
    val owner: AreaDeviceListActivity.DeviceListAdapter,
    val device: DeviceInfo,
    val deviceAction: DeviceViewHolder
) : FixIOSSwitch.OnCheckChangeListener {

    /**
     * Acts only when forceUpdate is true. A failing row refresh is caught, so the update time is
     * still recorded.
     */
    override fun onCheckChanged(isChecked: Boolean, forceUpdate: Boolean) {
        if (forceUpdate) {
            // isActive is not written here; only the command carries the new state.
            owner.activity.presenter.deviceStateManager.setChecked(device, isChecked)
            if (device.isGroup) {
                // The group resync is requested before the row is redrawn.
                owner.activity.presenter.deviceStateManager.syncGroupState(device)
            }
            try {
                owner.notifyItemChanged(deviceAction.bindingAdapterPosition)
            } catch (e: Exception) {
            }
            owner.activity.recordUpdateTime(deviceAction.bindingAdapterPosition)
        }
    }
}
