/*
 * Passes light three's new state, along with switches one and two, to applySwitchThreeStates,
 * which is empty unless overridden.
 */
package app.device.control

import com.soldavel.ilightsinv2.view.IOSSwitch

class LightSwitchThreeListener(
    private val control: LightControl,
) : IOSSwitch.OnToggleListener {
    override fun onToggled(on: Boolean) {
        control.applySwitchThreeStates(control.lightSwitch1.isOn, control.lightSwitch2.isOn, on)
    }
}
