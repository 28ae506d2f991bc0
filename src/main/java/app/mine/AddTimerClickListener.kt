/*
 * Opens the schedule editor to add a schedule, or only shows a message when the device manager
 * reports that the schedule limit is reached.
 */
package app.mine

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleAddOrEditActivity

class AddTimerClickListener(val screen: ScheduleListFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // 定时器数量已达上限时给出提示
        if (screen.api.deviceManager.isScheduleLimitReached) {
            screen.showMessage(screen.getString(R.string.timerReachMaxLimit))
            return
        }

        val intent = Intent(screen.baseActivity, ScheduleAddOrEditActivity::class.java)
        // Type 1 asks for add mode; ScheduleItemListener passes 0 together with a Timer for edit.
        intent.putExtra("Type", 1)
        screen.startActivity(intent)
    }
}
