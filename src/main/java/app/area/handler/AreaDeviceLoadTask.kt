/*
 * Loads the area's devices into the activity, resets lastUpdateTimes to one zero per device and
 * returns Result("ok").
 */
package app.area.handler

import com.soldavel.ilightsinv2.activity.Area.AreaDeviceListActivity
import app.result.Result
import app.task.TaskCallable

class AreaDeviceLoadTask(val activity: AreaDeviceListActivity) : TaskCallable<Any> {

    override fun call(): Any {
        activity.devices = activity.presenter.areaManager.getAreaDevices(activity, activity.area)
        activity.lastUpdateTimes = LongArray(activity.devices.size) { 0L }
        return Result("ok")
    }
}
