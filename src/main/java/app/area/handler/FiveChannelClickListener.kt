/*
 * Routes the five-channel screen's clicks to AreaDimDaliFiveChannelActivity by the action fixed at
 * construction. presetIndex is shared with FiveChannelLongClickListener, so one preset's click and
 * its long press use the same "color" key.
 */
package app.area.handler

import android.view.View
import com.soldavel.ilightsinv2.activity.Area.AreaDimDaliFiveChannelActivity
import com.soldavel.ilightsinv2.view.ColorButton

/**
 * Clicks of the DALI five-channel screen, by [action]: 0 execute (sends the total power, then the
 * five channels, as typed in the fields; an empty field as 0), 1 a preset button (checks it and
 * applies its stored values), 2 back and 3 confirm (both save and close).
 */
class FiveChannelClickListener(private val activity: AreaDimDaliFiveChannelActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // Every action other than 0 and 1, not only 2 and 3, reaches saveAndExit.
        when (action) {
            0 -> with(activity) {
                // Fields are read in frame order, power first. Text that isn't a whole number,
                // such as "" or "12.5", becomes 0, and nothing here clamps the range.
                val typed = listOf(powerET, redET, greenET, blueET, coldET, warmET)
                    .map { it.text.toString().toIntOrNull() ?: 0 }
                sendTotalPower(typed[0])
                sendFiveChannelCommand(typed[1], typed[2], typed[3], typed[4], typed[5])
            }
            1 -> {
                // A button outside the five gives indexOf -1, plus 1 is 0, so the key is "color0".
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
