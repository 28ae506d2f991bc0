/*
 * Reacts to the end of the device load: shows the no-data tip when displayList is empty and hides
 * it otherwise, then refreshes the selected count and redraws the adapter.
 */
package app.schedule.select

import android.view.View
import app.observer.ResultObserver
import app.result.Result
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleSelectDeviceActivity
import com.soldavel.ilightsinv2.activity.Schedule.notDataTipLayout

class DeviceLoadObserver(private val activity: ScheduleSelectDeviceActivity):ResultObserver<Result<String>>() {
    override fun onError(e: Throwable) {
    }

    override fun onNext(data: Result<String>) {
        data.value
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
