package app.schedule.select

import android.view.View
import app.observer.ResultObserver
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleSelectDeviceActivity

class DeviceLoadObserver(private val activity: ScheduleSelectDeviceActivity):ResultObserver() {
    /**
     * Errors are dropped. The empty tip and count update run only in onComplete.
     */
    override fun onError(e: Throwable?) {
    }

    override fun onNext(data: Any?) {
        data as String
    }

    override fun onComplete() {
        if (activity.displayList.isEmpty()) {
            activity.ui.notDataTipLayout.visibility = View.VISIBLE
        } else {
            activity.ui.notDataTipLayout.visibility = View.GONE
        }
        activity.updateSelectedCount()
        activity.adapter.notifyDataSetChanged()
    }

}
