package account.handlers

import android.view.View
import app.observer.ResultObserver
import com.soldavel.ilightsinv2.activity.Account.AccountSelectDeviceActivity

class DeviceLoadObserver(private val activity: AccountSelectDeviceActivity) : ResultObserver() {

    override fun onNext(result: Any?) {}

    override fun onError(e: Throwable?) {}

    /**
     * The title view is shown only when nothing was loaded.
     */
    override fun onComplete() {
        if (activity.showItems.isEmpty()) {
            activity.binding.titleView.visibility = View.VISIBLE
        } else {
            activity.binding.titleView.visibility = View.GONE
        }
        activity.updateSelectedCount()
        activity.adapter.notifyDataSetChanged()
    }
}
