/*
 * Shows the life-setting sub-layout when the switch is turned on and hides it with GONE when off,
 * so it takes no space. The animate flag is ignored.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.activity.Device.DeviceSettingParamsActivity
import com.soldavel.ilightsinv2.view.FixIOSSwitch

class DeviceSetLifeSwitchListener(
    private val activity: DeviceSettingParamsActivity
) : FixIOSSwitch.OnCheckChangeListener {
    override fun onCheckChanged(enabled: Boolean, animate: Boolean) {
        if (enabled) activity.uiDeviceSetLife.deviceSetLifeSubLayout.visibility =
            View.VISIBLE else activity.uiDeviceSetLife.deviceSetLifeSubLayout.visibility =
            View.GONE
    }
}
