/*
 * Closes the search: hides the search icon and cancel button, shows the selection bar again and
 * empties the input field.
 */
package app.schedule.select

import android.view.View
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleSelectDeviceActivity

class SearchCancelListener(private val activity: ScheduleSelectDeviceActivity) :View.OnClickListener{
    override fun onClick(v: View) {
        activity.ui.searchIcon.visibility = View.GONE
        activity.ui.searchCancel.visibility = View.GONE
        activity.ui.selectLayout.visibility = View.VISIBLE
        activity.ui.inputView.setText("")
    }
}
