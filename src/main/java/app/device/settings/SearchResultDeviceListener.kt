/*
 * Opens the edit screen for a device picked from the search results, passing it under the "Device"
 * extra. Unlike the device list, this makes no remote-mode check, and null picks are ignored.
 */
package app.device.settings

import android.content.Intent
import app.callback.ItemCallback
import app.model3.DeviceInfo
import com.soldavel.ilightsinv2.activity.Device.DeviceEditActivity
import com.soldavel.ilightsinv2.activity.Device.SearchDevicesResultActivity

class SearchResultDeviceListener(
    private val activity: SearchDevicesResultActivity
) : ItemCallback {
    override fun onItemSelected(obj: DeviceInfo?) {
        if (obj == null) return
        val intent = Intent(activity, DeviceEditActivity::class.java)
        intent.putExtra("Device", obj)
        activity.startActivity(intent)
    }
}
