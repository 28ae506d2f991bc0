/*
 * Opens the bind device picker for the device on the motion settings screen. It copies the
 * device's type, gateway and device indexes, endpoint, address, display name, image, remote flag
 * and group flag into a new DeviceInfo. It adds the devices the presenter reports as bound to that
 * device and passes the object as the "BindDevice" extra.
 */
package app.area.handler

import android.content.Intent
import android.view.View
import app.model.*
import com.soldavel.ilightsinv2.activity.Area.AreaSetMotionParamsActivity
import com.soldavel.ilightsinv2.activity.Bind.BindSelectDeviceActivity

class DeviceBindListener(
    private val activity: AreaSetMotionParamsActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(activity, BindSelectDeviceActivity::class.java)

        val bindDevice = app.model.DeviceInfo().apply {
            deviceType = activity.device.deviceType
            gatewayInfoIndex = activity.device.gatewayInfoIndex
            endpoint = activity.device.endpoint
            deviceAddress = activity.device.deviceAddress
            deviceInfoIndex = activity.device.deviceInfoIndex
            deviceName = activity.device.getDisplayName(activity)
            deviceDisplayImage = activity.device.displayImage
            isGatewayRemoteOnline = activity.device.isGatewayRemoteOnline
            isGroup = activity.device.isGroup
            bindList = activity.presenter.getBoundDevices(activity.device)
        }

        intent.putExtra("BindDevice", bindDevice)
        activity.startActivity(intent)
    }
}
