/*
 * When the search input gains focus, hides the selection bar and shows the search icon and cancel
 * button; losing focus changes nothing, and the cancel listener reverses these changes.
 */
package app.schedule.select

import android.view.View
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleSelectDeviceActivity

class SearchFocusListener(private val activity: ScheduleSelectDeviceActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            activity.ui.selectLayout.visibility = View.GONE
            activity.ui.searchIcon.visibility = View.VISIBLE
            activity.ui.searchCancel.visibility = View.VISIBLE
        }
    }
}
