/*
 * Watches the loader's Result. When the stream completes, it gives the activity's collected
 * deviceList to the adapter and redraws the list. The emitted value and any error are ignored.
 */
package app.group.click

import app.observer.ResultObserver
import app.result.Result
import com.soldavel.ilightsinv2.activity.Group.GroupDevicesListActivity

class GroupDevicesSubscriber(private val activity: GroupDevicesListActivity) : ResultObserver<Result<String>>() {

    override fun onComplete() {
        activity.adapter.devices = activity.deviceList
        activity.adapter.notifyDataSetChanged()
    }

    override fun onError(e: Throwable) {

    }

    override fun onNext(result: Result<String>) {
    }
}
