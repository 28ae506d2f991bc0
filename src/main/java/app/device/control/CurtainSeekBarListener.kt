/*
 * Turns curtain seek bar moves into position updates, at most one per 200 ms while dragging, with
 * one more on release. The percent label follows every change.
 */
package app.device.control

import android.widget.SeekBar

class CurtainSeekBarListener(
    private val curtainControl: CurtainControl,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Throttle position updates sent while the bar is being dragged
        val now = System.currentTimeMillis()
        // For example, a change at 1150 ms after a send at 1000 ms is skipped, though its label
        // still updates.
        if (now - curtainControl.lastUpdateTime > 200L) {
            curtainControl.setCurtainPosition(progress)
            curtainControl.lastUpdateTime = System.currentTimeMillis()
        }
        curtainControl.curtainPercentTv.text = "$progress%"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    /**
     * The release always sends the final position, so a step skipped by the throttle is not lost.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        curtainControl.setCurtainPosition(seekBar.progress)
        curtainControl.curtainPercentTv.text = "${seekBar.progress}%"
    }
}
