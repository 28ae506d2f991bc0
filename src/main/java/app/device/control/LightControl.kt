package app.device.control

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.soldavel.ilightsinv2.view.IOSSwitch

abstract class LightControl : DeviceControlBase() {
    lateinit var titleText: TextView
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
    lateinit var lightContainer: LinearLayout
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

    abstract val minLevel: Int
    abstract val maxLevel: Int
    open val defaultLevel: Int = 0

    abstract val lightCode1: Byte
    abstract val lightCode2: Byte
    /**
     * Third-light members default to zero or no-ops, so two-light subclasses need not override
     * them.
     */
    open val lightCode3: Byte = 0

    abstract fun applySwitchOneStates(first: Boolean, second: Boolean, third: Boolean)
    abstract fun applySwitchTwoStates(first: Boolean, second: Boolean, third: Boolean)
    open fun applySwitchThreeStates(first: Boolean, second: Boolean, third: Boolean) {}
    abstract fun onLightOneLevelChanged(value: Int)
    abstract fun onLightOneSeekChanged(value: Int)
    abstract fun onLightTwoLevelChanged(value: Int)
    abstract fun onLightTwoSeekChanged(value: Int)
    open fun onLightThreeLevelChanged(value: Int) {}
    open fun onLightThreeSeekChanged(value: Int) {}
    abstract fun refreshState()
}
