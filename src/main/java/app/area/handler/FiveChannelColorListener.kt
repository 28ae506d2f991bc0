/*
 * Each palette change runs in one order: updateRgbSelection(0), then the three colour bars are
 * set, then the command is built from all five bars' progress as read back. So the red, green and
 * blue that are sent match what the bars show.
 */
package app.area.handler

import com.soldavel.ilightsinv2.activity.Area.AreaDimDaliFiveChannelActivity
import com.soldavel.ilightsinv2.view.ColorPickerView

/**
 * The DALI five-channel screen's palette: the picked colour clears the preset buttons, fills the
 * red, green and blue channels and is sent with the cold and warm channels shown. [mode] is the
 * palette's number on the screen (3).
 */
class FiveChannelColorListener(private val activity: AreaDimDaliFiveChannelActivity, private val mode: Int) :
    ColorPickerView.OnColorChangedListener {

    override fun onColorChanged(red: Int, green: Int, blue: Int, hexColor: Int, x: Int, y: Int) {
        with(activity) {
            updateRgbSelection(0)
            // Each channel is capped at 254, so a picked 255 sets progress 254.
            redSeekBar.progress = minOf(red, 254)
            greenSeekBar.progress = minOf(green, 254)
            blueSeekBar.progress = minOf(blue, 254)
            sendFiveChannelCommand(redSeekBar.progress, greenSeekBar.progress, blueSeekBar.progress,
                coldSeekBar.progress, warmSeekBar.progress)
        }
    }
}
