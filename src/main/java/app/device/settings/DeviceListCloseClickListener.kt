/*
 * Closes the device list screen by finishing the activity when its close control is tapped.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.activity.Device.DeviceListActivity

class DeviceListCloseClickListener(
    private val activity: DeviceListActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
