/*
 * Opens AreaSelectDeviceActivity for the current area. The area goes in the intent under "Area",
 * and the current devices go as a posted DeviceListWrapper.
 */
package app.area.handler

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Area.AreaAddOrEditActivity
import com.soldavel.ilightsinv2.activity.Area.AreaSelectDeviceActivity
import app.event.DeviceListWrapper

class SelectDeviceClickListener(private val activity: AreaAddOrEditActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val intent = Intent(activity, AreaSelectDeviceActivity::class.java)
        intent.putExtra("Area", activity.area)
        // The device list is posted before the new screen is started.
        activity.postStickyEvent(DeviceListWrapper(activity.devices))
        activity.startActivity(intent)
    }
}
