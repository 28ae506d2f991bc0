/*
 * Recomputes the run status code when switch four changes, using its new checked value and the
 * current states of switches one to three. For example, one and four on gives pattern 9 and code
 * 23. The code is applied whether or not the user made the change.
 */
package app.device.control

import com.soldavel.ilightsinv2.view.FixIOSSwitch

class SwitchFourthChangeListener(
    private val controller: DeviceSwitchGroupControl,
) : FixIOSSwitch.OnCheckChangeListener {
    override fun onCheckChanged(checked: Boolean, fromUser: Boolean) {
        val state = controller.computePowerState(
            controller.deviceSwitchOne.isState,
            controller.deviceSwitchTwo.isState,
            controller.deviceSwitchThree.isState,
            checked,
        )
        controller.applyPowerState(state)
    }
}
