/*
 * Shows a time picker titled with the start-time label and preset to the activity's current start
 * hour and minute, then stores a chosen time and displays it formatted.
 */
package app.schedule.select

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import app.device.FormatHelper
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleAddOrEditActivity

class StartTimeClickListener(val activity: ScheduleAddOrEditActivity) : View.OnClickListener{
	override fun onClick(v: View?) {
		activity.showTimePickerDialog(
			activity.getString(R.string.startTime),
			activity.startHour,
			activity.startMinute,
			object : DialogCallback() {
				override fun onTimeSelected(hour: Int, minute: Int) {
					// The start time changes only inside this callback, so the earlier values stay
					// until a time is actually selected.
					activity.startHour = hour
					activity.startMinute = minute
					(activity.ui).startTimeTv.text = FormatHelper.formatTime(hour, minute)
				}
			}
		)

	}

}
