/*
 * Handles the back button: when showAllDevices is false it calls showAllDevicesList, otherwise it
 * closes the activity.
 */
package app.schedule.select

import android.view.View
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleSelectDeviceActivity

class BackClickListener(private val activity: ScheduleSelectDeviceActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!activity.showAllDevices) activity.showAllDevicesList() else activity.finish()
    }
}
