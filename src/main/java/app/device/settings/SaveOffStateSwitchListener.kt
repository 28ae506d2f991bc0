/*
 * Handles the save-state switch by recording 1 or 0 in saveStateSent. It also sets whether the
 * save-off-state row is visible.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.activity.Device.DeviceSettingParamsActivity
import com.soldavel.ilightsinv2.view.FixIOSSwitch

class SaveOffStateSwitchListener(
    val activity: DeviceSettingParamsActivity
) : FixIOSSwitch.OnCheckChangeListener {

    override fun onCheckChanged(isChecked: Boolean, fromUser: Boolean) {
        activity.saveStateSent = if (isChecked) 1 else 0
        // The row shows only when the switch is on and saveOffStateSent is not -1. For example, on
        // with 0 shows the row, on with -1 hides it, and off always hides it.
        if (isChecked) {
            if (activity.saveOffStateSent != -1) {
                activity.ui.deviceSaveOffStateLayout.visibility = View.VISIBLE
            } else {
                activity.ui.deviceSaveOffStateLayout.visibility = View.GONE
            }
        } else {
            activity.ui.deviceSaveOffStateLayout.visibility = View.GONE
        }
    }
}
