/*
 * Handles drags on the brightness bar and three color temperature bars of a LightControlBase.
 * While a bar moves, onProgressChanged forwards the value at most once per animationDuration,
 * using the lastTimestamp it shares with ColorPickerListener, and refreshes the bar's label on
 * each call. onStopTrackingTouch then sends the value at release without throttling, so that value
 * is delivered even if the last moves were dropped.
 */
package app.device.control

import android.widget.SeekBar

// SeekBar监听器
class BrightnessSeekBarListener(private val lightControl: LightControlBase) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val currentTime = System.currentTimeMillis()
        // With animationDuration 100 and lastTimestamp 1000, a change at 1050 is not forwarded and
        // a change at 1101 is. The timestamp is read again after the callbacks, so time spent in
        // them also counts toward the gap.
        if (currentTime - lightControl.lastTimestamp > lightControl.animationDuration) {
            if (seekBar == lightControl.brightnessSeekBar) {
                // Brightness is kept at 1 or more: a bar at 0 is pushed back to 1, and a 0 is
                // reported as 1.
                if (lightControl.brightnessSeekBar.progress <= 0) {
                    lightControl.brightnessSeekBar.progress = 1
                }
                if (progress <= 0) {
                    lightControl.onBrightnessChanged(1)
                } else {
                    lightControl.onBrightnessChanged(progress)
                }
            } else if (seekBar == lightControl.colorTemperatureSeekBar) {
                lightControl.onColorTemperatureChanged(progress)
            } else if (seekBar == lightControl.colorTemperatureSeekBar2) {
                lightControl.onColorTemperature2Changed(progress)
            } else if (seekBar == lightControl.colorTemperatureSeekBar3) {
                lightControl.onColorTemperature3Changed(progress)
            }
            lightControl.lastTimestamp = System.currentTimeMillis()
        }
        // Labels are updated outside the throttle so the text follows the finger; brightness shows
        // 1 for 0 to match what was sent.
        if (seekBar == lightControl.brightnessSeekBar) {
            if (progress <= 0) {
                lightControl.brightnessTv.text = lightControl.brightnessPercentText(1)
            } else {
                lightControl.brightnessTv.text = lightControl.brightnessPercentText(progress)
            }
        } else if (seekBar == lightControl.colorTemperatureSeekBar) {
            lightControl.colorTemperatureTv.text = lightControl.formatColorTemperature(progress)
        } else if (seekBar == lightControl.colorTemperatureSeekBar2) {
            lightControl.colorTemperature2Tv.text = lightControl.formatColorTemperature(progress)
        } else if (seekBar == lightControl.colorTemperatureSeekBar3) {
            lightControl.colorTemperature3Tv.text = progress.toString() + "%"
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (seekBar == lightControl.brightnessSeekBar) {
            // The bar is set to the result of clampProgress before onBrightnessSet reads it back.
            lightControl.brightnessSeekBar.progress = lightControl.clampProgress(lightControl.brightnessSeekBar.progress)
            lightControl.onBrightnessSet(lightControl.brightnessSeekBar.progress)
        } else if (seekBar == lightControl.colorTemperatureSeekBar) {
            lightControl.onColorTemperatureChanged(seekBar.progress)
        } else if (seekBar == lightControl.colorTemperatureSeekBar2) {
            lightControl.onColorTemperature2Changed(seekBar.progress)
        } else if (seekBar == lightControl.colorTemperatureSeekBar3) {
            lightControl.onColorTemperature3Changed(seekBar.progress)
        }
    }
}
