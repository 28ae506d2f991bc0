/*
 * Opens a bottom dialog offering three repeat modes for a schedule. All three option frames share
 * one callback object, and each frame's listener also receives the dialog handle. The callback
 * methods forward to the activity's repeat setters.
 */
package app.schedule.select

import android.view.View
import android.widget.FrameLayout
import com.soldavel.ilightsinv2.base.DialogCallback
import app.dialog.FragmentClearClickListener
import app.dialog.DialogTextInputListener
import app.dialog.DialogTextResetListener
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleAddOrEditActivity

class ModeDialogClickListener(val activity: ScheduleAddOrEditActivity) : View.OnClickListener{
	override fun onClick(v: View?) {
		// Handlers: onModeOne sets repeat once, onModeThree weekly, onModeTwo never; the parameter names do not follow this
		// order.
		val modeListener = object : DialogCallback() {

			override fun onModeOne(modeOne: String) {
				activity.setRepeatOnce()
			}

			override fun onModeThree(modeThree: String) {
				activity.setRepeatWeekly()
			}

			override fun onModeTwo(modeTwo: String) {
				activity.setRepeatNever()
			}
		}
		// The layout is inflated first because the dialog is shown from it and its frames are
		// looked up in it; every click builds a fresh dialog and callback.
		activity.apply {
			val builderMode = inflateLayout(R.layout.dialog_scene_change_color_mode)
			val mode = showBottomDialog(builderMode)
			val modeFl1: FrameLayout = builderMode.findViewById(R.id.mode_fl_1)
			val modeFl2: FrameLayout = builderMode.findViewById(R.id.mode_fl_2)
			val modeFl3: FrameLayout = builderMode.findViewById(R.id.mode_fl_3)
			// Which callback method each frame triggers is decided inside these listener classes,
			// not here.
			modeFl1.setOnClickListener(DialogTextInputListener(modeListener, mode))
			modeFl2.setOnClickListener(DialogTextResetListener(modeListener, mode))
			modeFl3.setOnClickListener(FragmentClearClickListener(modeListener, mode))
		}

	}

}
