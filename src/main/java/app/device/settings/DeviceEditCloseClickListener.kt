/*
 * Closes the device edit screen by finishing the activity, without sending any pending name
 * change.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.activity.Device.DeviceEditActivity

class DeviceEditCloseClickListener(
    private val activity: DeviceEditActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }

}
