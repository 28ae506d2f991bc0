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
 * Control of the colour and colour temperature dialog (BaseActivity.showRgbColorDialog).
 * Subclasses supply the brightness, colour temperature and refresh; the other hooks default to
 * no-ops.
 */
abstract class LightControlBase : DeviceControlBase() {
    /** Brightness percent and colour temperature (mired, 153..370) the dialog opens with. */
    abstract fun getBrightness(): Int
    abstract fun getColorTemperature(): Int

    /**
     * Range type of the light's colour temperature (1 to 7 pick a range, anything else
     * 2700K..6500K), as FormatHelper.formatColorTemperature takes it; 0 unless overridden.
     */
    open fun getColorTemperatureRange(): Int = 0
    fun getColorTemperatureType(): Int = getColorTemperatureRange()

    /** Values of the two test bars (colorTempForTestLL); they follow the main bar unless overridden. */
    open fun getColorTemperature2(): Int = getColorTemperature()
    open fun getColorTemperature3(): Int = 0

    /** Saved colour-wheel pick; 0, 0 (no pick) unless overridden. */
    open fun getPickX(): Int = 0
    open fun getPickY(): Int = 0

    /** The brightness bar moved (throttled while dragging). */
    open fun onBrightnessChanged(progress: Int) {}
    /** The brightness was set: bar released or a step button pressed. */
    open fun onBrightnessSet(progress: Int) {}
    /** The colour temperature bar moved or was released, or a step button pressed. */
    open fun onColorTemperatureChanged(progress: Int) {}
    open fun onColorTemperature2Changed(progress: Int) {}
    open fun onColorTemperature3Changed(progress: Int) {}
    /** A colour picked on the wheel, as its colour int, position and channels. */
    open fun onColorPicked(color: Int, x: Int, y: Int, red: Int, green: Int, blue: Int) {}
    /** A preset colour button, as its two colour values. */
    open fun onColorChanged(firstValue: Int, secondValue: Int) {}

    /** Called when the dialog is cancelled. */
    abstract fun refreshUi()

    override fun onDialogCancel() = refreshUi()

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
    lateinit var lowBrightnessBtn: ImageView
    lateinit var heightBrightnessBtn: ImageView
    lateinit var lowColorTemperatureBtn: ImageView
    lateinit var heightColorTemperatureBtn: ImageView
    lateinit var colorTemperatureMinRangeTv: TextView
    lateinit var colorTemperatureMaxRangeTv: TextView
    lateinit var colorTempForTestLL: LinearLayout
    lateinit var colorTemperature2Tv: TextView
    lateinit var colorTemperature3Tv: TextView

    val animationDuration = 300L
    var lastTimestamp: Long = 0

    lateinit var titleTv: TextView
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
    fun setRgbVisibility(visibility: Int) {
        rgbColorPicker.visibility = visibility
        rgbColorFL.visibility = visibility
        rgbColorCV.visibility = visibility
        rgbLineIv.visibility = visibility
        rgbAssignColorLL.visibility = visibility
    }

    /**
     * The label of the inverted colour temperature bar: progress 0 shows 370 mired and 217 shows
     * 153, in kelvin for the light's range type.
     */
    fun formatColorTemperature(progress: Int): String =
        FormatHelper.formatColorTemperature(217 - progress + 153, getColorTemperatureType())

}
