/*
 * Closes the schedule add-or-edit screen when clicked, with no save or confirmation step.
 */
package app.schedule.select

import android.view.View
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleAddOrEditActivity

class FinishClickListener(val activity: ScheduleAddOrEditActivity) : View.OnClickListener{
	override fun onClick(v: View?) {
		activity.finish()
	}

}
