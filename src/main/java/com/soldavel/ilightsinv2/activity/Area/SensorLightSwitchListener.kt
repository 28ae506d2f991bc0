/*
 * Handles a user toggle of a sensor light's switch. The on/off goes out through the device state
 * manager, the device's local active byte is set to 1 or 0 to match, and the activity's last
 * refresh time is updated.
 */
package com.soldavel.ilightsinv2.activity.Area

import com.soldavel.ilightsinv2.view.FixIOSSwitch
import app.model3.DeviceInfo

class SensorLightSwitchListener(
    val owner: AreaDeviceListActivity.DeviceListAdapter,
    val device: DeviceInfo
) : FixIOSSwitch.OnCheckChangeListener {

    override fun onCheckChanged(isChecked: Boolean, triggerByUser: Boolean) {
        // Changes made from code send nothing.
        if (!triggerByUser) {
            return
        }
        owner.activity.presenter.deviceStateManager.switchDevice(device, isChecked)
        // The local active flag is set after the command. This row is not refreshed here.
        device.setIsActive((if (isChecked) 1 else 0).toByte())

        owner.activity.updateLastRefreshTime()
    }
}
