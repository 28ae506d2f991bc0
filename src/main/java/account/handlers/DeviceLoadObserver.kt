/*
 * Observes the background device load and ignores individual results and errors. On completion it
 * shows the no-data tip when nothing was loaded, refreshes the selected count and redraws the
 * list.
 */
package account.handlers

import android.view.View
import app.observer.ResultObserver
import app.result.Result
import com.soldavel.ilightsinv2.activity.Account.AccountSelectDeviceActivity

class DeviceLoadObserver(private val activity: AccountSelectDeviceActivity) : ResultObserver<Result<String>>() {

    override fun onNext(result: Result<String>) {}

    override fun onError(e: Throwable) {}

    override fun onComplete() {
        if (activity.showItems.isEmpty()) {
            activity.binding.notDataTipTv.visibility = View.VISIBLE
        } else {
            activity.binding.notDataTipTv.visibility = View.GONE
        }
        activity.updateSelectedCount()
        activity.adapter.notifyDataSetChanged()
    }
}
