package app.device.control

import android.widget.TextView
import com.soldavel.ilightsinv2.view.IOSSwitch

/**
 * BaseActivity.showDeviceSwitchDialog assigns the three switches and the title. The set methods are driven by
 * SwitchListener1 to 3, each for the switch of its number.
 */
abstract class SwitchPanelController {
    lateinit var titleNameTv: TextView
    lateinit var deviceSwitchOne: IOSSwitch
    lateinit var deviceSwitchTwo: IOSSwitch
    lateinit var deviceSwitchThree: IOSSwitch

    abstract fun getSwitch1Value(): Byte

    abstract fun getSwitch2Value(): Byte

    abstract fun getSwitch3Value(): Byte

    abstract fun refreshSwitches()

    /** The states (1 for on) the three switches open with. */
    fun initSwitch(): Byte = getSwitch1Value()
    fun initSwitch2(): Byte = getSwitch2Value()
    fun initSwitch3(): Byte = getSwitch3Value()

    /** Cancelling the dialog refreshes the device through refreshSwitches. */
    fun onDialogCancel() = refreshSwitches()

    abstract fun setSwitch2Checked(isChecked: Boolean)

    abstract fun setSwitch3Checked(isChecked: Boolean)

    abstract fun setSwitch1Checked(isChecked: Boolean)
}
