/*
 * Checks the timer name as it is typed. It sets the activity's too-long and blank flags and shows
 * or hides a tip that names the failing rule.
 */
package app.schedule.select

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleAddOrEditActivity

class TimerNameTextWatcher(val activity: ScheduleAddOrEditActivity) : TextWatcher{
	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
		// Sets the flag when the first edit begins and leaves it set afterwards.
		if (!activity.unusedFlagT) {
			activity.unusedFlagT = true
		}
	}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

	}

	override fun afterTextChanged(editable: Editable?) {
		// The timer name may take at most 24 bytes and must not be blank
		activity.nameTooLong = (editable.toString().toByteArray(Charsets.UTF_8).size > 24)
		activity.unusedFlagS =
			editable.toString().toByteArray(Charsets.UTF_8).isEmpty() ||
					editable.toString().trim() == ""
		if (activity.nameTooLong || activity.unusedFlagS) {
			(activity.ui).timerNameTipTv.visibility = View.VISIBLE
			if (activity.unusedFlagS) {
				(activity.ui).timerNameTipTv.text =
					activity.getString(R.string.empty_tip)
			}
			// This check runs last, so it wins when both fail: 25 spaces are 25 bytes, over 24,
			// and also blank, so the over-length tip shows.
			if (activity.nameTooLong) {
				(activity.ui).timerNameTipTv.text =
					activity.getString(R.string.over_length_tip)
			}
		} else {
			(activity.ui).timerNameTipTv.visibility = View.GONE
		}
	}
}
