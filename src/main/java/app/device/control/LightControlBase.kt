package app.device.control

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.device.FormatHelper
import com.soldavel.ilightsinv2.view.ColorButton
import com.soldavel.ilightsinv2.view.ColorPickerView

/**
 * Shared state and widgets for light control screens. Subclasses must supply the brightness range
 * and value, brightness handling, mode changes and UI refresh. Color temperature and RGB hooks
 * default to no-ops or 0.
 */
abstract class LightControlBase : DeviceControlBase() {
    abstract val brightnessMax: Int
    abstract val colorTemperatureMax: Int
    open val rgbMode: Int
        get() = 0
    open val colorTemperatureMode: Int
        get() = 0

    abstract val brightnessValue: Int
    open val colorTemperatureValue: Int
        get() = 0
    open val rgbValue: Int
        get() = 0

    abstract fun setBrightnessValue(value: Int)
    open fun setColorTemperatureValue(value: Int) {}
    open fun setRgbValue(value: Int) {}

    abstract fun onBrightnessChanged(value: Int)
    open fun onColorTemperatureProgress(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
    open fun onColorTemperatureSeekBar2Changed(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
    open fun onColorTemperatureSeekBar3Changed(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
    open fun onRgbChanged(mode: Int, value: Int) {}
    open fun onChannelValuesChanged(
        channel1: Int,
        channel2: Int,
        channel3: Int,
        channel4: Int,
        channel5: Int,
        channel6: Int
    ) {}
    abstract fun onModeChanged(mode: Int)

    abstract fun refreshUi()

    lateinit var rgbColorPicker: ColorPickerView
    lateinit var rgbColorFL: FrameLayout
    lateinit var rgbColorCV: CardView
    lateinit var rgbLineIv: ImageView
    lateinit var rgbAssignColorLL: LinearLayout
    lateinit var rgbRedBtn: ColorButton
    lateinit var rgbPinkBtn: ColorButton
    lateinit var rgbGreenBtn: ColorButton
    lateinit var rgbBlueDarkBtn: ColorButton
    lateinit var rgbBlueLightBtn: ColorButton
    lateinit var rgbYellowBtn: ColorButton
    lateinit var rgbWhiteBtn: ColorButton
    lateinit var brightnessSeekBar: SeekBar
    lateinit var brightnessTv: TextView
    lateinit var colorTemperatureSeekBar: SeekBar
    lateinit var colorTemperatureTv: TextView
    lateinit var colorTemperatureSeekBar2: SeekBar
    lateinit var colorTemperatureSeekBar3: SeekBar

    val animationDuration = 300L
    var lastTimestamp: Long = 0

    var titleTv: TextView? = null
    var subtitleTv: TextView? = null
    var controlsLl: LinearLayout? = null
    var headerTv: TextView? = null

    var brightnessIconLeftIv: ImageView? = null
    var brightnessIconRightIv: ImageView? = null
    var colorTemperatureIconLeftIv: ImageView? = null
    var colorTemperatureIconRightIv: ImageView? = null
    var colorTemperatureTv2: TextView? = null
    var colorTemperatureValueTv: TextView? = null

    /**
     * Index 1 to 7 checks exactly one preset button and any other index, such as 0, clears them
     * all. The order is red, pink, dark blue, light blue, green, yellow, white.
     */
    fun setRgbSelection(index: Int) {
        rgbRedBtn.setChecked(index == 1)
        rgbPinkBtn.setChecked(index == 2)
        rgbBlueDarkBtn.setChecked(index == 3)
        rgbBlueLightBtn.setChecked(index == 4)
        rgbGreenBtn.setChecked(index == 5)
        rgbYellowBtn.setChecked(index == 6)
        rgbWhiteBtn.setChecked(index == 7)
    }

    /**
     * One visibility value goes to all five RGB panel views, so the panel is never partly shown.
     */
    fun setRgbPanelVisibility(visibility: Int) {
        rgbColorPicker.visibility = visibility
        rgbColorFL.visibility = visibility
        rgbColorCV.visibility = visibility
        rgbLineIv.visibility = visibility
        rgbAssignColorLL.visibility = visibility
    }

    /**
     * The number passed on is 370 minus twice the progress, so progress 0 gives 370 and progress
     * 50 gives 270. The kelvin argument is passed through unchanged and "K" is appended.
     */
    fun formatColorTemperature(progress: Int, kelvin: Int): String {
        return FormatHelper.formatNumber(217 - progress * 2 + 153, kelvin) + "K"
    }

}
