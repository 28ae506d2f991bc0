/*
 * Passes every progress change of the five-channel bars to the activity's static
 * handleSeekBarChange, together with the fromUser flag. That flag is false when code, such as
 * FiveChannelColorListener, sets the progress. The handler reads the progress from the bar itself,
 * and touch start and stop do nothing.
 */
package app.area.handler

import android.widget.SeekBar
import com.soldavel.ilightsinv2.activity.Area.AreaDimDaliFiveChannelActivity

/** The DALI five-channel screen's seek bars (AreaDimDaliFiveChannelActivity.handleSeekBarChange). */
class FiveChannelSeekBarListener(private val activity: AreaDimDaliFiveChannelActivity) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        AreaDimDaliFiveChannelActivity.handleSeekBarChange(activity, seekBar, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
