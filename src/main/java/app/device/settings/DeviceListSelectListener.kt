/*
 * Opens the edit screen for a device picked from the list, passing it under the "Device" extra.
 * Null picks are ignored, and remote-online devices get a message instead.
 */
package app.device.settings

import android.content.Intent
import app.callback.ItemCallback
import app.model3.DeviceInfo
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Device.DeviceEditActivity
import com.soldavel.ilightsinv2.activity.Device.DeviceListActivity

class DeviceListSelectListener(
    private val activity: DeviceListActivity
) : ItemCallback {
    override fun onItemSelected(obj: DeviceInfo?) {
        if (obj == null) return
        // Editing is refused in remote mode, which matches the edit screen's own checks.
        if (obj.isGatewayRemoteOnline) {
            activity.showContentDialog(activity.getString(R.string.canNotModifyDeviceInRemoteMode))
        } else {
            val intent = Intent(activity, DeviceEditActivity::class.java)
            intent.putExtra("Device", obj)
            activity.startActivity(intent)
        }
    }
}
