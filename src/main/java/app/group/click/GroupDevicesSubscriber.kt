package app.group.click

import app.observer.ResultObserver
import com.soldavel.ilightsinv2.activity.Group.GroupDevicesListActivity

class GroupDevicesSubscriber(private val activity: GroupDevicesListActivity) : ResultObserver() {

    /**
     * Hands the loaded devices to the adapter once the loader completes.
     */
    override fun onComplete() {
        activity.adapter.setDevices(activity.deviceList)
        activity.adapter.notifyDataSetChanged()
    }

    override fun onError(e: Throwable?) {

    }

    override fun onNext(result: Any?) {
        result as String?
    }
}
