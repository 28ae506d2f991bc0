/*
 * Converts the colour-temperature bar's progress into secondaryValue, which FunctionBarListener
 * sends for function 12, and shows that value offset by 153.
 */
package app.bind

import android.widget.SeekBar
import com.soldavel.ilightsinv2.activity.Bind.greenpower.GreenPowerSixPanelSelectFunctionActivity

/**
 * The colour temperature bar of the green-power function screen (function 12), reversed over 217
 * steps: the value is 217 less the progress, shown plus 153.
 */
class SecondarySeekBarListener(private val activity: GreenPowerSixPanelSelectFunctionActivity) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress 0 gives value 217 and the label "370"; progress 217 gives value 0 and the label
        // "153".
        activity.secondaryValue = 217 - progress
        activity.binding.secondaryValueText.text = (activity.secondaryValue + 153).format(0)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
