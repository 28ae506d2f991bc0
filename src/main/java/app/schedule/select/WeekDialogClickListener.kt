/*
 * Opens a bottom dialog for choosing the days a schedule repeats. An anonymous controller copies
 * the activity's seven day flags at click time, Monday through Sunday as options 1 to 7, and
 * reports them through its option getters. The dialog's views are bound onto the controller, and
 * one shared listener handles all seven day frames. The OK listener receives both the controller
 * and the dialog, while cancel receives only the dialog. Accepted choices are written back to the
 * activity, which then refreshes its repeat-days text.
 */
package app.schedule.select

import android.view.View
import app.device.control.DialogCancelListener
import app.device.control.WeekCheckBoxClickListener
import app.device.control.WeekDialogController
import app.device.control.WeekDialogSaveListener
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleAddOrEditActivity

class WeekDialogClickListener(val activity: ScheduleAddOrEditActivity) : View.OnClickListener{
	override fun onClick(v: View?) {
		val controller = object : WeekDialogController() {
			// The snapshot is taken on each click, so every opening starts from the activity's
			// current days rather than from an earlier dialog.
			var week1Checked = activity.showMon
			var week2Checked = activity.showTue
			var week3Checked = activity.showWed
			var week4Checked = activity.showThu
			var week5Checked = activity.showFri
			var week6Checked = activity.showSat
			var week7Checked = activity.showSun

			override fun isOption1Enabled() = week1Checked
			override fun isOption2Enabled() = week2Checked
			override fun isOption3Enabled() = week3Checked
			override fun isOption4Enabled() = week4Checked
			override fun isOption5Enabled() = week5Checked
			override fun isOption6Enabled() = week6Checked
			override fun isOption7Enabled() = week7Checked

			override fun applyWeekSelection(
				week1: Boolean, week2: Boolean, week3: Boolean, week4: Boolean,
				week5: Boolean, week6: Boolean, week7: Boolean
			) {
				// All seven flags are written in one call, then the summary text is refreshed to
				// match; week1 to week7 must map to Monday to Sunday, as when they were read
				// above.
				activity.showMon = week1
				activity.showTue = week2
				activity.showWed = week3
				activity.showThu = week4
				activity.showFri = week5
				activity.showSat = week6
				activity.showSun = week7
				activity.updateRepeatDaysText()
			}
		}

		activity.apply {
			val builderWeek = inflateLayout(R.layout.dialog_scene_repeat_week)
			val week = showBottomDialog(builderWeek)
			// Each view field must be assigned before the code below reads these controller
			// properties to attach handlers and preset checkboxes.
			controller.dialogWeekCancelTv = builderWeek.findViewById(R.id.dialogWeekCancelTv)
			controller.dialogWeekOKTv = builderWeek.findViewById(R.id.dialogWeekOKTv)
			controller.dialogWeek1FL = builderWeek.findViewById(R.id.dialogWeek1FL)
			controller.dialogWeek2FL = builderWeek.findViewById(R.id.dialogWeek2FL)
			controller.dialogWeek3FL = builderWeek.findViewById(R.id.dialogWeek3FL)
			controller.dialogWeek4FL = builderWeek.findViewById(R.id.dialogWeek4FL)
			controller.dialogWeek5FL = builderWeek.findViewById(R.id.dialogWeek5FL)
			controller.dialogWeek6FL = builderWeek.findViewById(R.id.dialogWeek6FL)
			controller.dialogWeek7FL = builderWeek.findViewById(R.id.dialogWeek7FL)
			controller.dialogWeek1CheckBox = builderWeek.findViewById(R.id.dialogWeek1CheckBox)
			controller.dialogWeek2CheckBox = builderWeek.findViewById(R.id.dialogWeek2CheckBox)
			controller.dialogWeek3CheckBox = builderWeek.findViewById(R.id.dialogWeek3CheckBox)
			controller.dialogWeek4CheckBox = builderWeek.findViewById(R.id.dialogWeek4CheckBox)
			controller.dialogWeek5CheckBox = builderWeek.findViewById(R.id.dialogWeek5CheckBox)
			controller.dialogWeek6CheckBox = builderWeek.findViewById(R.id.dialogWeek6CheckBox)
			controller.dialogWeek7CheckBox = builderWeek.findViewById(R.id.dialogWeek7CheckBox)
			// 创建点击监听器
			val checkboxClickListener = WeekCheckBoxClickListener(controller)
			controller.dialogWeek1FL.setOnClickListener(checkboxClickListener)
			controller.dialogWeek2FL.setOnClickListener(checkboxClickListener)
			controller.dialogWeek3FL.setOnClickListener(checkboxClickListener)
			controller.dialogWeek4FL.setOnClickListener(checkboxClickListener)
			controller.dialogWeek5FL.setOnClickListener(checkboxClickListener)
			controller.dialogWeek6FL.setOnClickListener(checkboxClickListener)
			controller.dialogWeek7FL.setOnClickListener(checkboxClickListener)

			// Cancel gets no controller, so it has no path to applyWeekSelection and cannot change
			// the activity's days.
			controller.dialogWeekOKTv.setOnClickListener(WeekDialogSaveListener(controller, week))
			controller.dialogWeekCancelTv.setOnClickListener(DialogCancelListener(week))

			// The checkboxes are preset from the snapshot after wiring; for example, with only
			// showMon true, only the first box starts checked.
			controller.dialogWeek1CheckBox.isChecked = controller.isOption1Enabled()
			controller.dialogWeek2CheckBox.isChecked = controller.isOption2Enabled()
			controller.dialogWeek3CheckBox.isChecked = controller.isOption3Enabled()
			controller.dialogWeek4CheckBox.isChecked = controller.isOption4Enabled()
			controller.dialogWeek5CheckBox.isChecked = controller.isOption5Enabled()
			controller.dialogWeek6CheckBox.isChecked = controller.isOption6Enabled()
			controller.dialogWeek7CheckBox.isChecked = controller.isOption7Enabled()
		}

	}

}
