package app.device.control

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.soldavel.ilightsinv2.view.IOSSwitch

/**
 * Control of the two- and three-way light dialog (BaseActivity.showLightDialog): one switch, bar
 * and pair of step buttons per light.
 */
abstract class LightControl : DeviceControlBase() {
    lateinit var titleName: TextView
    lateinit var lightSeekBar1: SeekBar
    lateinit var lightSwitch1: IOSSwitch
    lateinit var lightBrightnessPercentTv1: TextView
    lateinit var lightLowBtn1: ImageView
    lateinit var lightHeightBtn1: ImageView
    lateinit var lightSeekBar2: SeekBar
    lateinit var lightSwitch2: IOSSwitch
    lateinit var lightBrightnessPercentTv2: TextView
    lateinit var lightLowBtn2: ImageView
    lateinit var lightHeightBtn2: ImageView
    lateinit var threeWayLayout: LinearLayout
    lateinit var lightSeekBar3: SeekBar
    lateinit var lightSwitch3: IOSSwitch
    lateinit var lightBrightnessPercentTv3: TextView
    lateinit var lightLowBtn3: ImageView
    lateinit var lightHeightBtn3: ImageView
    /**
     * Time of the last forwarded drag update, shared by all three seek bars.
     */
    var lastUpdateTime: Long = 0L
    /**
     * Drag updates go out at most once per 300 ms, slower than the single-light control's 200.
     */
    val updateIntervalMillis = 300L

    /**
     * Brightness of lights one to three (getMinLevel, getMaxLevel, getDefaultLevel) and their
     * switch states, 1 for on (getLightCode1 to 3), as the dialog opens with them.
     */
    abstract fun getMinLevel(): Int
    abstract fun getMaxLevel(): Int
    /**
     * Third-light members default to zero or no-ops, so two-light subclasses need not override
     * them.
     */
    open fun getDefaultLevel(): Int = 0

    abstract fun getLightCode1(): Byte
    abstract fun getLightCode2(): Byte
    open fun getLightCode3(): Byte = 0

    fun getBrightness(): Int = getMinLevel()
    fun getBrightness2(): Int = getMaxLevel()
    fun getBrightness3(): Int = getDefaultLevel()

    fun getSwitchState(): Byte = getLightCode1()
    fun getSwitchState2(): Byte = getLightCode2()
    fun getSwitchState3(): Byte = getLightCode3()

    abstract fun applySwitchOneStates(first: Boolean, second: Boolean, third: Boolean)
    abstract fun applySwitchTwoStates(first: Boolean, second: Boolean, third: Boolean)
    open fun applySwitchThreeStates(first: Boolean, second: Boolean, third: Boolean) {}

    /** A step button set the light's level (onLight*Changed); a bar moved (onLight*Progress). */
    abstract fun onLightOneChanged(value: Int)
    abstract fun onLightOneProgress(value: Int)
    abstract fun onLightTwoChanged(value: Int)
    abstract fun onLightTwoProgress(value: Int)
    open fun onLightThreeChanged(value: Int) {}
    open fun onLightThreeProgress(value: Int) {}
    abstract fun refreshState()

    /** Cancelling the dialog refreshes the device's state through refreshState. */
    override fun onDialogCancel() = refreshState()
}
