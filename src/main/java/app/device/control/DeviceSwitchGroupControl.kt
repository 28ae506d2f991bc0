package app.device.control

import android.widget.TextView
import com.soldavel.ilightsinv2.view.FixIOSSwitch

/**
 * Control of the four-way switch dialog (BaseActivity.showFourSwitchDialog). The device reports
 * and takes the four switch positions as one run status code (a DALI level: 0 all off, 254 all
 * on), which the dialog decodes and computePowerState encodes.
 */
abstract class DeviceSwitchGroupControl : DeviceControlBase() {
    /**
     * Receives the value computePowerState builds from the four switch positions.
     */
    abstract fun applyPowerState(state: Int)
    abstract fun onSwitchesChanged()

    /** The run status code the dialog opens with. */
    abstract fun getSwitchCount(): Int

    fun initRunStatus(): Int = getSwitchCount()

    lateinit var titleNameTv: TextView
    lateinit var deviceSwitchOne: FixIOSSwitch
    lateinit var deviceSwitchTwo: FixIOSSwitch
    lateinit var deviceSwitchThree: FixIOSSwitch
    lateinit var deviceSwitchFour: FixIOSSwitch

    /**
     * The run status code of four switch positions: the first code of each pair that
     * BaseActivity.showFourSwitchDialog reads as that pattern, for example one and three on
     * gives 13.
     */
    fun computePowerState(one: Boolean, two: Boolean, three: Boolean, four: Boolean): Int {
        val pattern = (if (one) 1 else 0) or (if (two) 2 else 0) or (if (three) 4 else 0) or (if (four) 8 else 0)
        return RUN_STATUS_CODES[pattern]
    }

    /** Cancelling the dialog refreshes the device through onSwitchesChanged. */
    override fun onDialogCancel() = onSwitchesChanged()

    companion object {
        /** Indexed by the switch pattern, bit 0 for switch one up to bit 3 for switch four. */
        private val RUN_STATUS_CODES = intArrayOf(
            0, 3, 6, 8,       // none, one, two, one+two
            11, 13, 16, 18,   // three, one+three, two+three, one+two+three
            21, 23, 26, 28,   // four, one+four, two+four, one+two+four
            31, 34, 36, 254   // three+four, one+three+four, two+three+four, all
        )
    }
}
