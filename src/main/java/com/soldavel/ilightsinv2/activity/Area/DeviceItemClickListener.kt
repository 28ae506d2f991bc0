/*
 * Decides whether tapping a device row opens it. Switch-type devices open only while the row's
 * switch is on; every other type opens at once through the adapter's handleDeviceClick.
 */
package com.soldavel.ilightsinv2.activity.Area

import android.view.View
import app.model3.DeviceInfo
import app.ui.holder.DeviceViewHolder

class DeviceItemClickListener(
    val owner: AreaDeviceListActivity.DeviceListAdapter,
    val device: DeviceInfo,
    val deviceAction: DeviceViewHolder
) : View.OnClickListener {
    /**
     * Switch-type devices here are 1, 2, 13, 40002, 50002, 60002 and 70002.
     */
    override fun onClick(v: View) {
        // Switch-type devices are only opened while deviceSwitch is checked
        when (device.deviceType) {
            1,
            2,
            13,
            40002,
            50002,
            60002,
            70002 -> {
            }

            else -> {
                // All other types open without looking at the switch state.
                owner.handleDeviceClick(device, deviceAction)
                return
            }
        }
        // Example: type 13 with its switch off returns here and nothing opens; type 3 never
        // reaches this check.
        if (deviceAction.deviceSwitch.checked.not()) {
            return
        }
        owner.handleDeviceClick(device, deviceAction)
    }
}
