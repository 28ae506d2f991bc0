/*
 * Forwards switch changes on a schedule row to ScheduleAdapter's switchChangeListener. Only
 * changes flagged fromUser are passed on, so a setCheck call made while binding does not reach the
 * callback.
 */
package app.adapter

import app.model.ScheduleInfo
import app.ui.holder.ScheduleItemHolder
import com.soldavel.ilightsinv2.view.FixIOSSwitch

internal class ScheduleSwitchListener internal constructor(private val adapter: ScheduleAdapter, holder: ScheduleItemHolder, private val schedule: ScheduleInfo)
    : FixIOSSwitch.OnCheckChangeListener {
    override fun onCheckChanged(newValue: Boolean, fromUser: Boolean) {
        if (fromUser) {
            adapter.switchChangeListener.onScheduleSwitchChange(schedule, newValue)
        }
    }
}
