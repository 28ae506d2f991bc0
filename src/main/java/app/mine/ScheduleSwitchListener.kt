/*
 * Forwards each schedule row's switch toggle to the schedule manager with that schedule and its
 * new checked state.
 */
package app.mine

import app.adapter.ScheduleAdapter
import app.model.ScheduleInfo

// 开关切换的监听
class ScheduleSwitchListener(val screen: ScheduleListFragment) : ScheduleAdapter.OnScheduleSwitchChangeListener {

    override fun onScheduleSwitchChange(schedule: ScheduleInfo, isChecked: Boolean) {
        screen.api.scheduleManager.switchSchedule(schedule, isChecked)
    }
}
