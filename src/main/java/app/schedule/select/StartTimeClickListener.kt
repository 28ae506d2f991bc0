package app.schedule.select

import android.view.View
import androidx.fragment.app.d_2
import app.device.FormatHelper
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleAddOrEditActivity

class StartTimeClickListener(val activity: ScheduleAddOrEditActivity) : View.OnClickListener{
	override fun onClick(v: View?) {
		// Opens the picker at the stored start time; the callback stores the picked hour and
		// minute and re-formats the label.
		activity.showTimePickerDialog(
			activity.getString(R.string.startTime),
			activity.startHour,
			activity.startMinute,
			object : d_2() {
				override fun onTimeSelected(hour: Int, minute: Int) {
					activity.startHour = hour
					activity.startMinute = minute
					(activity.ui).startTimeTv.text = FormatHelper.formatTime(hour, minute)
				}
			}
		)

	}

}
