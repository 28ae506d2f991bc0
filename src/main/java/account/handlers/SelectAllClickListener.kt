/*
 * Applies the select-all checkbox to whichever level is showing. Inside an area it covers that
 * area's devices; at the top level it covers every area's devices and each loose item. Each change
 * goes through updateDeviceSelection, after which the count label and areaById are updated and the
 * list is redrawn.
 */
package account.handlers

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.model.AreaInfo
import app.model.DeviceListItem
import com.soldavel.ilightsinv2.activity.Account.AccountSelectDeviceActivity

class SelectAllClickListener(private val activity: AccountSelectDeviceActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val binding = activity.binding
        val check = binding.selectAllCheckbox as CheckBox
        val checked = check.isChecked

        if (!activity.isTopLevel) {
            // Inside an area, nothing is toggled unless the area's gatewayInfoIndex is positive.
            if (activity.currentArea.gatewayInfoIndex > 0) {
                for (d in activity.currentArea.areaDeviceList) {
                    d.isChecked = checked
                    activity.updateDeviceSelection(d)
                }
            }
        } else {
            for (`object` in activity.showItems) {
                if (`object` is AreaInfo) {
                    for (d in `object`.areaDeviceList) {
                        d.isChecked = checked
                        activity.updateDeviceSelection(d)
                    }
                } else if (`object` is DeviceListItem) {
                    `object`.isChecked = checked
                    activity.updateDeviceSelection(`object`)
                }
            }
        }

        // At the top level, a check shows allDevices.size as the count instead of the selection
        // map size. Inside an area, the map size is used, read after updateDeviceSelection has
        // run.
        if (checked) {
            if (!activity.isTopLevel) {
                activity.areaById.put(activity.currentArea.areaInGatewayInfoIndex, activity.currentArea)
                val label = binding.selectNumberTv as TextView
                label.text = activity.selectedDeviceMap.size.toString()
            } else {
                val label = binding.selectNumberTv as TextView
                label.text = activity.allDevices.size.toString()
            }
        } else {
            // Unchecking drops the current area from areaById and clears every area's own checked
            // flag, even at the top level.
            activity.areaById.remove(activity.currentArea.areaInGatewayInfoIndex)
            val label = binding.selectNumberTv as TextView
            label.text = activity.selectedDeviceMap.size.toString()
            for (areaInfo in activity.areas) {
                areaInfo.isChecked = false
            }
        }

        activity.adapter.notifyDataSetChanged()
    }
}
