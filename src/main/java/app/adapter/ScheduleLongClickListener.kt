/*
 * Forwards a long press on a schedule row to ScheduleAdapter's onLongClickListener. It returns
 * true so Android treats the long press as consumed.
 */
package app.adapter

import android.view.View
import app.model.ScheduleInfo
import app.ui.holder.ScheduleItemHolder

internal class ScheduleLongClickListener internal constructor(private val adapter: ScheduleAdapter, holder: ScheduleItemHolder, private val schedule: ScheduleInfo) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        adapter.onLongClickListener.onScheduleLongClick(schedule)
        return true
    }
}
