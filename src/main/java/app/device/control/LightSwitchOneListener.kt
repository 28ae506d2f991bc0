/*
 * Passes light one's new state, along with the current states of switches two and three, to
 * applySwitchOneStates.
 */
package app.device.control

import com.soldavel.ilightsinv2.view.IOSSwitch

class LightSwitchOneListener(
    private val control: LightControl,
) : IOSSwitch.OnToggleListener {
    override fun onToggled(on: Boolean) {
        control.applySwitchOneStates(on, control.lightSwitch2.isOn, control.lightSwitch3.isOn)
    }
}
