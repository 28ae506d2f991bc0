package app.area.handler

import android.view.View
import com.soldavel.ilightsinv2.activity.Area.AreaSelectDeviceActivity

/**
 * Finishes the activity without returning a selection.
 */
class ExitSelectDeviceClickListener(private val activity: AreaSelectDeviceActivity) : View.OnClickListener {

    /**
     * No event is posted, so the pending selection is discarded.
     */
    override fun onClick(v: View) {
        activity.finish()
    }
}
