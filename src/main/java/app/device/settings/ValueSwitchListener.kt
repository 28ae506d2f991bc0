/*
 * Stores the switch state in saveOffStateSent as 1 or 0, never as -1, the value that keeps the
 * save-off-state row hidden.
 */
package app.device.settings

import com.soldavel.ilightsinv2.activity.Device.DeviceSettingParamsActivity
import com.soldavel.ilightsinv2.view.FixIOSSwitch

class ValueSwitchListener(
    val activity: DeviceSettingParamsActivity
) : FixIOSSwitch.OnCheckChangeListener {

    override fun onCheckChanged(isChecked: Boolean, fromUser: Boolean) {
        activity.saveOffStateSent = if (isChecked) 1 else 0
    }
}
