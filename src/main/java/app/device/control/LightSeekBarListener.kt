/*
 * Drives the light dialog's three brightness bars. While a bar moves, the level is sent through
 * onLight*Progress at most once per updateIntervalMillis, which is 300 ms. The percent label
 * updates on every change. On release, the progress is clamped and written back, the light's
 * switch is turned on and the final level is sent without throttling.
 */
package app.device.control

import android.widget.SeekBar

class LightSeekBarListener(
    private val control: LightControl,
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // A 0 is raised to 1 for both the sent level and the label. For example, progress 0 shows
        // and sends 1, and progress 57 stays 57.
        val value = if (progress > 0) progress else 1
        // Throttle updates sent while the bar is being dragged
        val now = System.currentTimeMillis()
        // lastUpdateTime is shared across all three bars, so a send from one bar delays sends from
        // the others.
        if (now - control.lastUpdateTime > control.updateIntervalMillis) {
            when (seekBar) {
                control.lightSeekBar1 -> control.onLightOneProgress(value)
                control.lightSeekBar2 -> control.onLightTwoProgress(value)
                control.lightSeekBar3 -> control.onLightThreeProgress(value)
            }
            control.lastUpdateTime = System.currentTimeMillis()
        }

        when (seekBar) {
            control.lightSeekBar1 -> control.lightBrightnessPercentTv1.text = control.brightnessPercentText(value)
            control.lightSeekBar2 -> control.lightBrightnessPercentTv2.text = control.brightnessPercentText(value)
            control.lightSeekBar3 -> control.lightBrightnessPercentTv3.text = control.brightnessPercentText(value)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Writing the clamped value back can fire onProgressChanged again, if the value changed.
        seekBar.progress = control.clampProgress(seekBar.progress)
        when (seekBar) {
            control.lightSeekBar1 -> {
                // Releasing a bar implies the light is on, so its switch is set before the final
                // level goes out.
                control.lightSwitch1.setOn(true)
                control.onLightOneProgress(seekBar.progress)
            }
            control.lightSeekBar2 -> {
                control.lightSwitch2.setOn(true)
                control.onLightTwoProgress(seekBar.progress)
            }
            control.lightSeekBar3 -> {
                control.lightSwitch3.setOn(true)
                control.onLightThreeProgress(seekBar.progress)
            }
        }
    }
}
