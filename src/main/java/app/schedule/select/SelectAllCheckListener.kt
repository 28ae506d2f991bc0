/*
 * Applies the select-all checkbox. When showAllDevices is false it sets the checked state of
 * currentClickArea's devices; otherwise it sets every device in displayList, including those
 * inside areas. Each changed device is passed to updateDeviceSelection, after which
 * areaSelectedMap and the count label are updated and the list is redrawn.
 */
package app.schedule.select

import android.widget.CompoundButton
import app.model.AreaInfo
import app.model.DeviceListItem
import app.text.EditTextUtils
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleSelectDeviceActivity

class SelectAllCheckListener(private val activity: ScheduleSelectDeviceActivity) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (!activity.showAllDevices) {
            // When showAllDevices is false, nothing is checked or unchecked unless
            // currentClickArea has a gatewayInfoIndex above 0.
            if (activity.currentClickArea.gatewayInfoIndex > 0) {
                //单独操作点击区域
                EditTextUtils.getAreaDevices(
                    activity.currentClickArea,
                    "currentClickArea.areaDeviceList"
                ).forEach {
                    it.isChecked = isChecked
                    activity.updateDeviceSelection(it)
                }
            }
        } else {
            activity.displayList.forEach {
                if (it is AreaInfo) {
                    EditTextUtils.getAreaDevices(it, "it.areaDeviceList").forEach { device ->
                        device.isChecked = isChecked
                        activity.updateDeviceSelection(device)
                    }
                } else if (it is DeviceListItem) {
                    it.isChecked = isChecked
                    activity.updateDeviceSelection(it)
                }
            }
        }

        // Checking with showAllDevices false stores currentClickArea in areaSelectedMap under its
        // areaInGatewayInfoIndex and recounts from preDeviceMap. Checking with showAllDevices true
        // shows allDevices.size directly. Unchecking removes that area key whatever showAllDevices
        // is, then recounts.
        if (isChecked) {
            if (!activity.showAllDevices) {
                //一次操作针对一个区域
                //单独操作点击区域
                activity.areaSelectedMap.put(
                    activity.currentClickArea.areaInGatewayInfoIndex,
                    activity.currentClickArea
                )
                EditTextUtils.updateSelectCount(
                    activity.preDeviceMap,
                    activity.ui.selectNumberTv
                )
            } else {
                //全选
                activity.ui.selectNumberTv.text = activity.allDevices.size.toString()
            }
        } else {
            activity.areaSelectedMap.remove(activity.currentClickArea.areaInGatewayInfoIndex)
            EditTextUtils.updateSelectCount(activity.preDeviceMap, activity.ui.selectNumberTv)
        }
        activity.adapter.notifyDataSetChanged()
    }

}
