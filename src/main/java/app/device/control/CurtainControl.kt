/*
 * Is the shared state behind the curtain dialog's listeners. The open, stop and close listeners
 * each light one of the three curtain views through setActiveStates before calling their hook. The
 * seek bar listener reads and writes lastUpdateTime and sends positions through
 * setCurtainPosition. Every lateinit view must be assigned before any listener fires.
 */
package app.device.control

import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.soldavel.ilightsinv2.view.CurtainView

abstract class CurtainControl {
    lateinit var titleName: TextView
    lateinit var curtainViewDown: CurtainView
    lateinit var curtainViewStop: CurtainView
    lateinit var curtainViewUp: CurtainView
    lateinit var curtainSeekBarLL: LinearLayout
    lateinit var curtainViewSeekBar: SeekBar
    lateinit var curtainPercentTv: TextView
    /**
     * Holds the time in milliseconds of the last position sent while dragging. It starts at 0, so
     * the first change is always sent.
     */
    var lastUpdateTime: Long = 0L

    abstract fun getCurtainId(): Byte
    abstract fun setCurtainPosition(value: Int)
    abstract fun onOpen()
    abstract fun onStop()
    abstract fun onClose()
    abstract fun getCurtainPosition(): Int
    abstract fun onReset()
    abstract fun onPositionChanged(value: Int)

    /** Cancelling the dialog hands over to onReset. */
    fun onDialogCancel() = onReset()

    /**
     * Each flag sets the matching view, so passing exactly one true leaves a single button
     * highlighted.
     */
    fun setActiveStates(down: Boolean, stop: Boolean, up: Boolean) {
        curtainViewDown.setIsActive(down)
        curtainViewStop.setIsActive(stop)
        curtainViewUp.setIsActive(up)
    }
}
