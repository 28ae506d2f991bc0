/*
 * Handles the confirm button. It walks every item in preDeviceMap, fills in timerState defaults by
 * light kind and device type, and rebuilds pendingDevices and countDevicesMap, which maps each
 * gatewayInfoIndex to its deviceInfoIndex values. Both collections are cleared first, so repeated
 * taps never double-count. If any gateway ends up with more than 20 entries, a dialog is shown and
 * the screen stays open. Otherwise pendingDevices is posted as an ItemListReference when type is
 * 2, or as an ItemListOwner when type is 3, and the activity finishes.
 */
package app.schedule.select

import android.view.View
import app.event.ItemListOwner
import app.event.ItemListReference
import app.util.DeviceTypeUtils
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleSelectDeviceActivity

class ConfirmClickListener(
    private val activity: ScheduleSelectDeviceActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.countDevicesMap.clear()
        activity.pendingDevices.clear()
        for (item in activity.preDeviceMap.values) {
            // Three-way and two-way light items get 255 in each channel byte of timerState that is
            // still 0; for example, bytes 1 to 3 of a three-way light holding 0, 5, 0 become 255,
            // 5, 255.
            if (item.isThreeWayLightType) {
                if (item.timerState[1] == 0.toByte()) {
                    item.timerState[1] = 255.toByte()
                }
                if (item.timerState[2] == 0.toByte()) {
                    item.timerState[2] = 255.toByte()
                }
                if (item.timerState[3] == 0.toByte()) {
                    item.timerState[3] = 255.toByte()
                }
            } else if (item.isTwoWayLightType) {
                if (item.timerState[1] == 0.toByte()) {
                    item.timerState[1] = 255.toByte()
                }
                if (item.timerState[2] == 0.toByte()) {
                    item.timerState[2] = 255.toByte()
                }
            }
            when (item.deviceType) {
                // This runs after the light-kind step, so a zero in byte 1 is only seen where that
                // step did not replace it; such a zero also zeroes bytes 4 and 5.
                2, 13, 50002, 70002 -> {
                    if (item.timerState[1] == 0.toByte()) {
                        item.timerState[4] = 0.toByte()
                        item.timerState[5] = 0.toByte()
                    }
                }

                12, 16 -> {
                    // For types 12 and 16, a factory and firmware pair that isSupportedModel
                    // rejects gets byte 1 forced to 0x07, whatever it held before.
                    if (!DeviceTypeUtils.isSupportedModel(
                            item.factoryID,
                            item.firmwareID
                        )
                    ) {
                        item.timerState[1] = 0x07.toByte()
                    }
                }

                17 -> {
                    if (item.timerState[1] == 0.toByte()) {
                        item.timerState[1] = 0x03.toByte()
                    }
                }
            }
            activity.pendingDevices.add(item)
            // The first item of a gateway creates its list, and each later item of that gateway
            // appends its deviceInfoIndex to it.
            if (activity.countDevicesMap.containsKey(item.gatewayInfoIndex)) {
                activity.countDevicesMap[item.gatewayInfoIndex]
                    ?.add(item.deviceInfoIndex)
            } else {
                val deviceInfoIndex = ArrayList<Int>()
                deviceInfoIndex.add(item.deviceInfoIndex)
                activity.countDevicesMap[item.gatewayInfoIndex] = deviceInfoIndex
            }
        }
        //每个网关选中的设备不能超过20
        val disable = activity.countDevicesMap.values.any { it.size > 20 }
        // The limit is counted per gateway, so 20 entries on one gateway pass, while 21 block the
        // whole confirm even if every other gateway is within the limit.
        if (disable) {
            activity
                .showContentDialog(
                    activity.getString(
                        2131821320
                    )
                )
        } else {
            // With a type other than 2 or 3, nothing is posted, but the activity still finishes.
            if (activity.type == 2) {
                activity.postEvent(ItemListReference(activity.pendingDevices))
            }
            if (activity.type == 3) {
                //发送数据
                activity.postEvent(ItemListOwner(activity.pendingDevices))
            }
            activity.finish()
        }
    }
}
