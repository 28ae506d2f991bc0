/*
 * Copies a schedule switch's new state into the item's scheduleOnOff and reports the item through
 * the fragment's listener via onDeviceRemoved, when a listener is set.
 */
package app.scene.listeners

import app.model.DeviceListItem
import com.soldavel.ilightsinv2.view.FixIOSSwitch

class ScheduleSwitchListener(private val adapter: ScheduleFragment.ScheduleAdapter,
                             private val scheduleItem: DeviceListItem) : FixIOSSwitch.OnCheckChangeListener {
    override fun onCheckChanged(isChecked: Boolean, isSynthetic: Boolean) {
        scheduleItem.scheduleOnOff = isChecked
        adapter.owner.listener?.onDeviceRemoved(scheduleItem)
    }
}
