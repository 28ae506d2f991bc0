/*
 * Is the state behind the single-light brightness dialog. The button listener steps the bar and
 * calls updateBrightnessPercent. The seek bar listener sends onBrightnessDragging while the bar
 * moves and onBrightnessCommitted on release. Every hook here does nothing by default, so a
 * subclass overrides only the ones it needs.
 */
package app.device.control

import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.soldavel.ilightsinv2.view.FixIOSSwitch

abstract class SingleLightBrightnessControl : DeviceControlBase() {
    lateinit var titleName: TextView
    lateinit var lightSwitch1: FixIOSSwitch
    lateinit var singleLightSeekBar: SeekBar
    lateinit var singleLightBrightnessPercentTv: TextView
    lateinit var lowBrightnessBtn: ImageView
    lateinit var heightBrightnessBtn: ImageView
    /**
     * The brightness percent the bar starts from when the dialog opens.
     */
    open fun getMinProgress(): Int = 0
    /**
     * Holds the time of the last dragging update. SingleBrightnessSeekListener uses it with
     * updateIntervalMillis to send at most one update every 200 ms.
     */
    var lastUpdateTime: Long = 0L
    val updateIntervalMillis = 200L

    open fun updateBrightnessPercent(value: Int) {}
    open fun onBrightnessDragging(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
    open fun onBrightnessCommitted(value: Int) {}
    open fun onBrightnessReset() {}
    open fun onPowerToggled(on: Boolean) {}
    /**
     * Returns false unless a subclass overrides it.
     */
    open fun isHeightBrightnessEnabled(): Boolean = false

    /** Cancelling the dialog applies what the user set, through onBrightnessReset. */
    override fun onDialogCancel() = onBrightnessReset()
}
