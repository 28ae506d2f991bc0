/*
 * Stores the brightness bar's raw progress in the activity's primaryValue, which
 * FunctionBarListener sends for function 11, and labels it as a percentage.
 */
package app.bind

import android.widget.SeekBar
import com.soldavel.ilightsinv2.activity.Bind.greenpower.GreenPowerSixPanelSelectFunctionActivity

/** The brightness bar of the green-power function screen (function 11): shown as a percentage, at least 1%. */
class PrimarySeekBarListener(private val activity: GreenPowerSixPanelSelectFunctionActivity) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        activity.primaryValue = progress
        // Progress 0 and progress 1 both read "1%"; progress 57 reads "57%".
        activity.binding.primaryValueText.text = if (progress <= 1) "1%" else "$progress%"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
