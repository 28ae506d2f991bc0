/*
 * Sends a daylight sensor's on/off state when its row switch is forced, then mirrors it into
 * isActive and updates the last refresh time.
 */
package com.soldavel.ilightsinv2.activity.Area

import com.soldavel.ilightsinv2.view.FixIOSSwitch
import app.model3.DeviceInfo

class DaylightSensorSwitchListener(
    val owner: AreaDeviceListActivity.DeviceListAdapter,
    val device: DeviceInfo
) : FixIOSSwitch.OnCheckChangeListener {
    /**
     * Acts only when forced. isActive mirrors the switch as 1 or 0, and the refresh time is
     * updated without refreshing the row.
     */
    override fun onCheckChanged(isChecked: Boolean, forceUpdate: Boolean) {
        if (forceUpdate) {
            // Unlike the group-aware listeners, no group sync or row redraw follows.
            owner.activity.presenter.deviceStateManager.setChecked(device, isChecked)
            device.isActive = if (isChecked) 1.toByte() else 0.toByte()
            owner.activity.updateLastRefreshTime()
        }
    }

}
