package app.device.control

import android.widget.SeekBar
import app.device.FormatHelper

// SeekBar监听器
class BrightnessSeekBarListener(private val lightControl: LightControlBase) : SeekBar.OnSeekBarChangeListener {
    /**
     * Handler calls are throttled by animationDuration. The label updates below run on every
     * change, so the text always follows the thumb.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val currentTime = System.currentTimeMillis()

        if (currentTime - lightControl.lastTimestamp > lightControl.animationDuration) {
            if (seekBar == lightControl.getBrightnessSeekBar()) {

                // Brightness never rests at 0: the bar is pushed back to 1, and 1 is forwarded
                // instead.
                if (lightControl.getBrightnessSeekBar().progress <= 0) {
                    lightControl.getBrightnessSeekBar().progress = 1
                }
                if (progress <= 0) {
                    lightControl.onColorTemperatureProgress(seekBar, 1, fromUser)
                } else {
                    lightControl.onColorTemperatureProgress(seekBar, progress, fromUser)
                }
            } else if (seekBar == lightControl.getColorTemperatureSeekBar()) {
                lightControl.onColorTemperatureSeekBar2Changed(seekBar, progress, fromUser)
            } else if (seekBar == LightControlBase.getColorTemperatureSeekBar2(lightControl)) {
                lightControl.onBrightnessProgress(seekBar, progress, fromUser)
            } else if (seekBar == LightControlBase.getColorTemperatureSeekBar3(lightControl)) {
                lightControl.onBrightnessChanged(progress)
            }
            // The stamp is taken only after a send, so dropped events never extend the window.
            lightControl.lastTimestamp = System.currentTimeMillis()
        }
        if (seekBar == lightControl.getBrightnessSeekBar()) {
            if (progress <= 0) {
                lightControl.getBrightnessTv().text =
                    lightControl.formatBrightness(1)
            } else {
                lightControl.getBrightnessTv().text =
                    lightControl.formatBrightness(progress)
            }
        } else if (seekBar == lightControl.getColorTemperatureSeekBar()) {
            // The shown value is 370 minus progress: progress 0 shows 370, and progress 217 shows
            // 153.
            lightControl.getColorTemperatureTv().text =
                FormatHelper.formatTemperature(217 - progress + 153, lightControl.getBrightnessValue())
        } else if (seekBar == LightControlBase.getColorTemperatureSeekBar2(lightControl)) {
            lightControl.colorTemperature2Tv.text =
                FormatHelper.formatTemperature(217 - progress + 153, lightControl.getBrightnessValue())
        } else if (seekBar == LightControlBase.getColorTemperatureSeekBar3(lightControl)) {
            lightControl.colorTemperature3Tv.text = progress.toString() + "%"
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    /**
     * This is not throttled, so the value at release always reaches the handlers even if the last
     * drag event was dropped.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (seekBar == lightControl.getBrightnessSeekBar()) {
            lightControl.getBrightnessSeekBar()
                .progress = lightControl.clampBrightness(lightControl.getBrightnessSeekBar().progress)
            lightControl.setRgbValue(lightControl.getBrightnessSeekBar().progress)
        } else if (seekBar == lightControl.getColorTemperatureSeekBar()) {
            lightControl.setBrightnessValue(lightControl.getColorTemperatureSeekBar().progress)
        } else if (seekBar == LightControlBase.getColorTemperatureSeekBar2(lightControl)) {
            lightControl.onModeChanged(seekBar.progress)
        } else if (seekBar == LightControlBase.getColorTemperatureSeekBar3(lightControl)) {
            lightControl.onBrightnessChanged(seekBar.progress)
        }
    }
}
