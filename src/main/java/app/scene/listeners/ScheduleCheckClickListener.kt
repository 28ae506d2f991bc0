/*
 * Toggles a schedule row's checked state, mirrors it on the row checkbox and reports the item
 * through the fragment's listener, calling onDeviceRemoved whichever way it changed.
 */
package app.scene.listeners

import android.view.View
import app.model.DeviceListItem
import app.ui.holder.ScheduleItemHolder

class ScheduleCheckClickListener(private val adapter: ScheduleFragment.ScheduleAdapter,
                           private val scheduleItem: DeviceListItem,
                           private val holder: ScheduleItemHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        scheduleItem.isChecked = !scheduleItem.isChecked
        holder.itemCheckbox.setChecked(scheduleItem.isChecked)
        adapter.owner.listener?.onDeviceRemoved(scheduleItem)
    }
}
