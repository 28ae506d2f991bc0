/*
 * Passes each check change to the light control's onPowerToggled. The fromClick flag is not used.
 */
package app.device.control

import com.soldavel.ilightsinv2.view.FixIOSSwitch

class PowerSwitchListener(
    private val lightControl: SingleLightBrightnessControl
) : FixIOSSwitch.OnCheckChangeListener {
    override fun onCheckChanged(isChecked: Boolean, fromClick: Boolean) {
        lightControl.onPowerToggled(isChecked)
    }
}
