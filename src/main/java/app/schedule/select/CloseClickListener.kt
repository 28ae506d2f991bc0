/*
 * Closes the schedule detail screen by finishing its activity when the attached view is clicked.
 */
package app.schedule.select

import android.view.View
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleDetailActivity

class CloseClickListener(private val activity: ScheduleDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
