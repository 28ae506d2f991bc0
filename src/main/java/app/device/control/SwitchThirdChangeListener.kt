/*
 * Recomputes the run status code when switch three changes, using its new checked value with the
 * others. For example, one and three on gives pattern 5, which computePowerState maps to 13. The
 * code is then sent through applyPowerState.
 */
package app.device.control

import com.soldavel.ilightsinv2.view.FixIOSSwitch

class SwitchThirdChangeListener(
    private val controller: DeviceSwitchGroupControl,
) : FixIOSSwitch.OnCheckChangeListener {
    override fun onCheckChanged(checked: Boolean, fromUser: Boolean) {
        val state = controller.computePowerState(
            controller.deviceSwitchOne.isState,
            controller.deviceSwitchTwo.isState,
            checked,
            controller.deviceSwitchFour.isState,
        )
        controller.applyPowerState(state)
    }
}
