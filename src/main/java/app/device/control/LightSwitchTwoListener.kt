/*
 * Passes light two's new state, along with switches one and three, to applySwitchTwoStates.
 */
package app.device.control

import com.soldavel.ilightsinv2.view.IOSSwitch

class LightSwitchTwoListener(
    private val control: LightControl,
) : IOSSwitch.OnToggleListener {
    override fun onToggled(on: Boolean) {
        control.applySwitchTwoStates(control.lightSwitch1.isOn, on, control.lightSwitch3.isOn)
    }
}
