/*
 * Runnable that appends the presenter's devices for the activity's area to the activity's device
 * list, without clearing it first.
 */
package app.area.handler

import com.soldavel.ilightsinv2.activity.Area.AreaAddOrEditActivity

class AreaDeviceLoader(private val activity: AreaAddOrEditActivity) : Runnable {
    override fun run() {
        activity.devices.addAll(activity.presenter.getDevicesForArea(activity, activity.area))
    }
}
