/*
 * Repaints a long-pressed preset button with the activity's current colour, then stores that
 * colour under the same "color" key FiveChannelClickListener reads on a click.
 */
package app.area.handler

import android.view.View
import com.soldavel.ilightsinv2.activity.Area.AreaDimDaliFiveChannelActivity
import com.soldavel.ilightsinv2.view.ColorButton

/** A long press on a preset button of the DALI five-channel screen stores the values shown under it. */
class FiveChannelLongClickListener(private val activity: AreaDimDaliFiveChannelActivity) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        val button = v as ColorButton
        button.setBtnColor(activity.getCurrentColor())
        activity.saveColorPreset(button, "color" + FiveChannelClickListener.presetIndex(activity, button))
        // Returning true consumes the long press, so no click follows it on the same touch.
        return true
    }
}
