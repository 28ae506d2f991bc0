package app.device.control

import android.widget.TextView
import com.soldavel.ilightsinv2.view.IOSSwitch

/**
 * Subclasses assign the three switches and the title. The set methods are driven by
 * SwitchListener1 to 3, not by matching numbers.
 */
abstract class SwitchPanelController {
    lateinit var titleTv: TextView
    lateinit var switch1: IOSSwitch
    lateinit var switch2: IOSSwitch
    lateinit var switch3: IOSSwitch

    abstract fun getSwitch1Value(): Byte

    abstract fun getSwitch2Value(): Byte

    abstract fun getSwitch3Value(): Byte

    abstract fun refreshSwitches()

    abstract fun setSwitch2Checked(isChecked: Boolean)

    abstract fun setSwitch3Checked(isChecked: Boolean)

    abstract fun setSwitch1Checked(isChecked: Boolean)
}
