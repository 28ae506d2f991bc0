/*
 * Shows the sensor control time row while the switch is checked and sets it to GONE when
 * unchecked. fromUser is ignored, so changes made in code have the same effect as taps.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.activity.Device.DeviceSettingParamsActivity
import com.soldavel.ilightsinv2.view.FixIOSSwitch

class SensorTimeVisibilityListener(
    val activity: DeviceSettingParamsActivity
) : FixIOSSwitch.OnCheckChangeListener {

    override fun onCheckChanged(isChecked: Boolean, fromUser: Boolean) {
        if (isChecked) {
            activity.ui.deviceSensorControlTimeLayout.visibility = View.VISIBLE
        } else {
            activity.ui.deviceSensorControlTimeLayout.visibility = View.GONE
        }
    }
}
