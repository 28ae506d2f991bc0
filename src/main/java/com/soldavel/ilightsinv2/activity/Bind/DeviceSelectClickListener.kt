/*
 * Handles a click on one device row by toggling that device's unique ID in the owning activity's
 * two selection sets, then redraws the whole list. A device already in either set is removed from
 * both; otherwise its ID becomes the only entry of one set, chosen by the listener's type code.
 */
package com.soldavel.ilightsinv2.activity.Bind

import android.view.View
import app.model3.DeviceInfo

class DeviceSelectClickListener(
    private val adapter: BindSelectDeviceActivity.BindSelectDeviceAdapter, private val device: DeviceInfo, private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (adapter.activity.boundUniqueIds.contains(device.uniqueId) || adapter.activity.selectedUniqueIds.contains(device.uniqueId)) {
            if (adapter.activity.boundUniqueIds.contains(device.uniqueId)) {
                adapter.activity.boundUniqueIds.remove(device.uniqueId)
            }
            if (adapter.activity.selectedUniqueIds.contains(device.uniqueId)) {
                adapter.activity.selectedUniqueIds.remove(device.uniqueId)
            }
        } else {
            when (type) {
                // Listed type codes go to boundUniqueIds and every other code to
                // selectedUniqueIds; clearing first keeps each set to at most one ID.
                12, 13, 1, 2, 17, 40002, 50002, 60002, 70002 -> {
                    if (adapter.activity.boundUniqueIds.size >= 1) {
                        adapter.activity.boundUniqueIds.clear()
                    }
                    adapter.activity.boundUniqueIds.add(device.uniqueId)
                }
                else -> {
                    if (adapter.activity.selectedUniqueIds.size >= 1) {
                        adapter.activity.selectedUniqueIds.clear()
                    }
                    adapter.activity.selectedUniqueIds.add(device.uniqueId)
                }
            }
        }
        adapter.notifyDataSetChanged()
    }
}
