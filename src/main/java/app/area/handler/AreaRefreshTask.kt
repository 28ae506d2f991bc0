/*
 * Runs on the timer thread at each tick. When the list is not being dragged and more than 10,000
 * ms have passed since the last refresh, it clears the queues and re-reads the visible devices on
 * the UI thread.
 */
package app.area.handler

import com.soldavel.ilightsinv2.activity.Area.AreaDeviceListActivity
import java.util.TimerTask

class AreaRefreshTask(private val activity: AreaDeviceListActivity) : TimerTask() {
    override fun run() {
        val now = System.currentTimeMillis()
        if (!activity.refreshing && now - activity.lastRefreshTime > 10000) {
            activity.runOnUiThread {
                activity.presenter.clearQueues()
                activity.recordVisibleDeviceReads()
                activity.lastRefreshTime = System.currentTimeMillis()
            }
        }
    }
}
