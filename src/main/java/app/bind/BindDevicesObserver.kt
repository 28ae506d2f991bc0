/*
 * Pushes the loaded device list into the adapter once the loader task completes, setting the
 * adapter's items to the activity's allDevices and redrawing the list. The string carried by each
 * result is read but not used.
 */
package app.bind

import app.observer.ResultObserver
import app.result.Result
import com.soldavel.ilightsinv2.activity.Bind.BindSelectDeviceActivity

//=================================================================
class BindDevicesObserver(private val activity: BindSelectDeviceActivity) :ResultObserver<Result<String>>() {
//=================================================================
    override fun onComplete() {
        val items = activity.allDevices
        activity.adapter.items = items
        activity.adapter.notifyDataSetChanged()
    }

    override fun onNext(response: Result<String>) {
        val msg = response.value
    }

    override fun onError(e: Throwable) {
        // Receive the exception here
    }

}
