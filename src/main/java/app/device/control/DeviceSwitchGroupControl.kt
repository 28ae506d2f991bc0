package app.device.control

import android.widget.TextView
import com.soldavel.ilightsinv2.view.FixIOSSwitch

abstract class DeviceSwitchGroupControl : DeviceControlBase() {
    /**
     * Receives the value computePowerState builds from the four switch positions.
     */
    abstract fun applyPowerState(state: Int)
    abstract fun onSwitchesChanged()
    abstract val switchCount: Int
    lateinit var statusText: TextView
    lateinit var deviceSwitchOne: FixIOSSwitch
    lateinit var deviceSwitchTwo: FixIOSSwitch
    lateinit var deviceSwitchThree: FixIOSSwitch
    lateinit var deviceSwitchFour: FixIOSSwitch
}
