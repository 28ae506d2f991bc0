/*
 * Rebuilds the activity's selection state from selectedDevicesMap and groups the selected device
 * indices by gateway index. It then checks each gateway's group size against a limit that depends
 * on the gateway's version. If any group is too large, it shows a dialog and keeps the activity
 * open. Otherwise it posts a DeviceListHolder with the rebuilt list and finishes.
 */
package app.area.handler

import android.view.View
import app.event.DeviceListHolder
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Area.AreaSelectDeviceActivity
import java.util.ArrayList

/**
 * Enforces the per-gateway device limit and posts the selected devices as an event.
 */
class ConfirmSelectClickListener(private val activity: AreaSelectDeviceActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Clearing first means a second click after a limit dialog rebuilds from the current map
        // instead of appending to the previous pass.
        activity.allDevices.clear()
        activity.selectedIds.clear()
        activity.deviceIdsByGroup.clear()
        for (device in activity.selectedDevicesMap.values) {
            activity.allDevices.add(device)
            activity.selectedIds.add(device.gatewayInfoIndex)
            // deviceIdsByGroup maps gatewayInfoIndex to a list of deviceInfoIndex, so three
            // selected devices on gateway 2 give 2 -> [a, b, c].
            if (activity.deviceIdsByGroup.containsKey(device.gatewayInfoIndex)) {
                val devices = activity.deviceIdsByGroup[device.gatewayInfoIndex]
                devices?.add(device.deviceInfoIndex)
            } else {
                val devices = ArrayList<Int>()
                devices.add(device.deviceInfoIndex)
                activity.deviceIdsByGroup[device.gatewayInfoIndex] = devices
            }
        }
        // Verify device count for each gateway
        var exceedsMaxLightCount = false
        var maxLightCount: Int
        for (gatewayId in activity.selectedIds) {
            if (!activity.deviceIdsByGroup.containsKey(gatewayId)) {
                continue
            }
            val deviceList = activity.deviceIdsByGroup[gatewayId]
            val gatewayInfo = activity.presenter.getGateway(gatewayId)
            // Gateways the presenter cannot find are skipped, so their devices are never checked
            // against any limit.
            if (deviceList == null || gatewayInfo == null) {
                continue
            }
            // New-version gateways allow up to 250 devices, older ones 130
            maxLightCount = if (gatewayInfo.isNewVersionGateway) {
                250
            } else {
                130
            }
            // The limit is inclusive: 250 devices pass on a new-version gateway and 251 fail. The
            // first gateway over its limit stops the loop.
            if (deviceList.size > maxLightCount) {
                exceedsMaxLightCount = true
                break
            }
        }
        if (exceedsMaxLightCount) {
            val message = activity.getString(R.string.deviceReachMaxLimit)
            activity.showContentDialog(message)
            return
        }
        val event = DeviceListHolder(activity.allDevices)
        activity.postEvent(event)
        activity.finish()
    }
}
