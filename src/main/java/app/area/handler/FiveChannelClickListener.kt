package app.area.handler

import android.view.View
import com.soldavel.ilightsinv2.activity.Area.AreaDimDaliFiveChannelActivity
import com.soldavel.ilightsinv2.view.ColorButton

/**
 * Clicks of the DALI five-channel screen, by [action]: 0 execute (sends the total power, then the
 * five channels typed in the fields), 1 a preset button (checks it and applies its stored values),
 * 2 back and 3 confirm (both save and close).
 */
class FiveChannelClickListener(private val activity: AreaDimDaliFiveChannelActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> with(activity) {
                sendTotalPower(powerSeekBar.progress)
                sendFiveChannelCommand(redSeekBar.progress, greenSeekBar.progress, blueSeekBar.progress,
                    coldSeekBar.progress, warmSeekBar.progress)
            }
            1 -> {
                val index = presetIndex(activity, v as ColorButton)
                activity.updateRgbSelection(index)
                activity.applyStoredValues("color$index")
            }
            else -> activity.saveAndExit()
        }
    }

    companion object {
        /** The preset number (1..5: red, green, blue, cold, warm) of one of the screen's buttons. */
        fun presetIndex(activity: AreaDimDaliFiveChannelActivity, button: ColorButton): Int =
            listOf(activity.rgbRedBtn, activity.rgbGreenBtn, activity.rgbBlueBtn, activity.rgbColdBtn,
                activity.rgbWarmBtn).indexOf(button) + 1
    }
}
