/*
 * Routes clicks from four step buttons of a LightControlBase to its brightness and color
 * temperature bars. Each branch sets a bar's progress, refreshes the matching text view from that
 * bar, then reports the bar's value to the LightControlBase, so the label and the callback both
 * read the same stored value.
 */
package app.device.control

import android.view.View

// 按钮点击监听器
class BrightnessButtonsListener(private val lightControl: LightControlBase) : View.OnClickListener {
    /**
     * Buttons are matched by identity against the LightControlBase's fields; a view that matches
     * none of the four is ignored.
     */
    override fun onClick(view: View?) {
        // adjustProgress gets true for the decrease button. The label and onBrightnessSet then
        // read the bar back, so they see the value SeekBar kept after clamping to 0..max.
        if (view == lightControl.lowBrightnessBtn) {
            // 点击减少亮度
            lightControl.brightnessSeekBar.progress =
                lightControl.adjustProgress(lightControl.brightnessSeekBar.progress, true)
            lightControl.brightnessTv.text = lightControl.brightnessPercentText(lightControl.brightnessSeekBar.progress)
            lightControl.onBrightnessSet(lightControl.brightnessSeekBar.progress)
        } else if (view == lightControl.heightBrightnessBtn) {
            // 点击增加亮度
            lightControl.brightnessSeekBar.progress =
                lightControl.adjustProgress(lightControl.brightnessSeekBar.progress, false)
            lightControl.brightnessTv.text = lightControl.brightnessPercentText(lightControl.brightnessSeekBar.progress)
            lightControl.onBrightnessSet(lightControl.brightnessSeekBar.progress)
        } else if (view == lightControl.lowColorTemperatureBtn) {
            // 点击减小色温进度
            val currentColor = lightControl.colorTemperatureSeekBar.progress - 1
            // Color temperature steps move by exactly one, with no adjustProgress. At the bar's
            // minimum or maximum SeekBar keeps the limit, so the label and
            // onColorTemperatureChanged get that limit again; for example, progress 0 minus 1
            // stays 0.
            lightControl.colorTemperatureSeekBar.progress = currentColor
            lightControl.colorTemperatureTv.text =
                lightControl.formatColorTemperature(lightControl.colorTemperatureSeekBar.progress)
            lightControl.onColorTemperatureChanged(lightControl.colorTemperatureSeekBar.progress)
        } else if (view == lightControl.heightColorTemperatureBtn) {
            // 点击增大色温进度
            val currentColor = lightControl.colorTemperatureSeekBar.progress + 1
            lightControl.colorTemperatureSeekBar.progress = currentColor
            lightControl.colorTemperatureTv.text =
                lightControl.formatColorTemperature(lightControl.colorTemperatureSeekBar.progress)
            lightControl.onColorTemperatureChanged(lightControl.colorTemperatureSeekBar.progress)
        }
    }
}
