/*
 * Opens the parameter settings screen for the edited device, passing it under the "Device" extra.
 * Devices reached through a gateway in remote mode get a message instead.
 */
package app.device.settings

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Device.DaliSettingParamsActivity
import com.soldavel.ilightsinv2.activity.Device.DeviceEditActivity
import com.soldavel.ilightsinv2.activity.Device.DeviceSettingParamsActivity

class DeviceSettingOpenClickListener(
    private val activity: DeviceEditActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.device.isGatewayRemoteOnline) {
            activity.showContentDialog(activity.getString(R.string.canNotModifyDeviceInRemoteMode))
        } else {
            // DALI devices go to the DALI screen, which takes power levels or curtain time, and
            // all other devices go to the general settings screen.
            val intent = if (activity.device.isDaliDevice) Intent(
                activity,
                DaliSettingParamsActivity::class.java
            ) else Intent(
                activity,
                DeviceSettingParamsActivity::class.java
            )
            intent.putExtra("Device", activity.device)
            activity.startActivity(intent)
        }
    }

}
