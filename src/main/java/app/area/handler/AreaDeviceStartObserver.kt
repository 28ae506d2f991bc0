/*
 * Starts periodic work once the device load completes: AreaRefreshTask after 2 s and then every
 * 500 ms, OfflineRefreshTask after 3 s and then every 10 s, plus the presenter's AREA schedule. An
 * empty list shows the no-data tip. Otherwise the adapter refreshes and the visible devices are
 * read 150 ms later.
 */
package app.area.handler

import android.view.View
import com.soldavel.ilightsinv2.activity.Area.AreaDeviceListActivity
import app.source.CommandSource
import java.util.Timer
import app.observer.ResultObserver

class AreaDeviceStartObserver(private val activity: AreaDeviceListActivity) : ResultObserver<Any>() {

    override fun onNext(o: Any) {
    }

    override fun onComplete() {
        activity.timer = Timer()
        activity.timerTask = AreaRefreshTask(activity)
        activity.offlineRefreshTask = OfflineRefreshTask(activity)
        activity.timer.schedule(activity.timerTask, 2000, 500)
        activity.timer.schedule(activity.offlineRefreshTask, 3000, 10000)
        activity.presenter.scheduleTask(CommandSource.AREA)
        if (activity.devices.size == 0) {
            activity.ui.notDataTipLayout.visibility = View.VISIBLE
        } else {
            activity.adapter.notifyDataSetChanged()
            activity.uiHandler.postDelayed({
                activity.recordVisibleDeviceReads()
            }, 150)
        }
    }

    override fun onError(e: Throwable) {}
}
