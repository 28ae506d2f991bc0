/*
 * Builds a DeviceInfo copy of the activity's current device, including its bound devices from the
 * presenter. It starts BindSelectDeviceActivity with that copy under the "BindDevice" extra.
 */
package app.area.handler

import android.content.Intent
import android.view.View
import app.model.DeviceInfo
import com.soldavel.ilightsinv2.activity.Area.AreaSetDayLightSensorParamsActivity
import com.soldavel.ilightsinv2.activity.Bind.BindSelectDeviceActivity

/**
 * Opens the bind-select-device activity for the sensor.
 */
class OpenBindDeviceClickListener(private val activity: AreaSetDayLightSensorParamsActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Launch the bind-select-device activity
        val intent = Intent(activity, BindSelectDeviceActivity::class.java)
        // A new DeviceInfo is filled field by field rather than passing activity.device itself.
        // Only these fields are set, so any others keep DeviceInfo's defaults.
        val deviceInfo = DeviceInfo()
        deviceInfo.deviceType = activity.device.deviceType
        deviceInfo.gatewayInfoIndex = activity.device.gatewayInfoIndex
        deviceInfo.endpoint = activity.device.endpoint
        deviceInfo.deviceAddress = activity.device.deviceAddress
        deviceInfo.deviceInfoIndex = activity.device.deviceInfoIndex
        // The name is resolved through getDisplayName with the activity as context, not copied
        // raw.
        deviceInfo.deviceName = activity.device.getDisplayName(activity)
        deviceInfo.deviceDisplayImage = activity.device.displayImage
        deviceInfo.isGatewayRemoteOnline = activity.device.isGatewayRemoteOnline
        deviceInfo.isGroup = activity.device.isGroup
        deviceInfo.bindList = activity.presenter.getBoundDevices(activity.device)
        intent.putExtra("BindDevice", deviceInfo)
        activity.startActivity(intent)
    }
}
