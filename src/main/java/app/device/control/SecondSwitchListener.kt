/*
 * Reacts to the second switch. It puts its new state in the second slot, reads switches one, three
 * and four as they are now, and applies the computed power state.
 */
package app.device.control

import com.soldavel.ilightsinv2.view.FixIOSSwitch

class SecondSwitchListener(
    private val activity: DeviceSwitchGroupControl
) : FixIOSSwitch.OnCheckChangeListener {
    override fun onCheckChanged(isChecked: Boolean, fromClick: Boolean) {
        val power = activity.computePowerState(
            activity.deviceSwitchOne.isState,
            isChecked,
            activity.deviceSwitchThree.isState,
            activity.deviceSwitchFour.isState
        )
        activity.applyPowerState(power)
    }
}
