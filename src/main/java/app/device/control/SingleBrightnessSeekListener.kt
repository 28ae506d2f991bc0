/*
 * Drives the single-light brightness bar. While dragging, at most one onBrightnessDragging call
 * goes out per 200 ms. On release, the clamped progress goes to onBrightnessCommitted.
 */
package app.device.control

import android.widget.SeekBar

class SingleBrightnessSeekListener(
    private val control: SingleLightBrightnessControl,
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Throttle updates sent while the bar is being dragged
        val now = System.currentTimeMillis()
        if (now - control.lastUpdateTime > control.updateIntervalMillis) {
            // The bar is clamped and written back before the hook runs. The hook still receives
            // the progress value this call was given.
            seekBar.progress = control.clampProgress(seekBar.progress)
            control.onBrightnessDragging(seekBar, progress, fromUser)
            control.lastUpdateTime = System.currentTimeMillis()
        }
        // A progress of 0 or below is shown as 1%, so the label never reads zero.
        if (progress <= 0) {
            control.singleLightBrightnessPercentTv.text = "1%"
        } else {
            control.singleLightBrightnessPercentTv.text = control.brightnessPercentText(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    /**
     * The release always commits, so a last step skipped by the throttle still reaches the device.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        seekBar.progress = control.clampProgress(seekBar.progress)
        control.onBrightnessCommitted(seekBar.progress)
    }
}
