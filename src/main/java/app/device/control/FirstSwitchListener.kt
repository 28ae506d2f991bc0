/*
 * Reacts to the first switch. It combines the switch's new state with the current states of
 * switches two to four, then applies the resulting power state to the activity.
 */
package app.device.control

import com.soldavel.ilightsinv2.view.FixIOSSwitch

class FirstSwitchListener(
    private val activity: DeviceSwitchGroupControl
) : FixIOSSwitch.OnCheckChangeListener {
    override fun onCheckChanged(isChecked: Boolean, fromClick: Boolean) {
        val power = activity.computePowerState(
            isChecked,
            activity.deviceSwitchTwo.isState,
            activity.deviceSwitchThree.isState,
            activity.deviceSwitchFour.isState
        )
        activity.applyPowerState(power)
    }
}
