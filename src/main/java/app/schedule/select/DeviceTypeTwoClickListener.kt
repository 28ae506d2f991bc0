/*
 * Opens the schedule device picker in mode 2 and passes the current schedule. When the condition
 * below holds, the start-time device list goes over as a sticky event.
 */
package app.schedule.select

import android.content.Intent
import android.view.View
import app.event.ItemListSnapshot
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleAddOrEditActivity
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleSelectDeviceActivity

class DeviceTypeTwoClickListener(val activity: ScheduleAddOrEditActivity) : View.OnClickListener{
	override fun onClick(v: View?) {
		val intent = Intent(activity, ScheduleSelectDeviceActivity::class.java)
		intent.putExtra("Type", 2)
		// With type 1 the snapshot is posted even for an empty list; for any other type an empty
		// list posts nothing.
		if (activity.type == 1 || activity.startTimeDevices.isNotEmpty()) {
			activity.postStickyEvent(ItemListSnapshot(activity.startTimeDevices))
		}
		intent.putExtra("Timer", activity.schedule)
		activity.startActivity(intent)
	}

}
