/*
 * Opens the device selection screen for a group once a gateway is chosen. It passes the gateway, a
 * type filter, the type and, when type is 0, the edited group's index.
 */
package app.group.click

import android.content.Intent
import android.view.View
import app.event.DeviceListState
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Group.GroupAddOrEditActivity
import com.soldavel.ilightsinv2.activity.Group.GroupSelectDevicesActivity

class GroupSelectDevicesClickListener(private val activity: GroupAddOrEditActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // A gatewayInfoIndex of 0 stops here with a dialog built from pleaseSelectGateway.
        if (activity.gateway.gatewayInfoIndex == 0) {
            val content = activity.getString(R.string.pleaseSelectGateway)
            activity.showContentDialog(content)
            return
        }
        val intent = Intent(activity, GroupSelectDevicesActivity::class.java)
        intent.putExtra("Gateway", activity.gateway)
        // Three group types widen the filter with a second type; for example, type 4 sends [4, 5]
        // and type 60001 sends [60001, 70001]. Any other type sends only itself.
        val filters = when (activity.groupType) {
            4 -> {
                intArrayOf(activity.groupType, 5)
            }
            40001 -> {
                intArrayOf(activity.groupType, 50001)
            }
            60001 -> {
                intArrayOf(activity.groupType, 70001)
            }
            else -> {
                intArrayOf(activity.groupType)
            }
        }
        intent.putExtra(
            "Filter",
            filters
        )
        intent.putExtra("Type", activity.type)
        if (activity.type == 0) {
            intent.putExtra("GroupInfoIndex", activity.editedGroup.deviceInfoIndex)
        }
        // The current selectedDevices are posted as a sticky DeviceListState before the new screen
        // is started.
        activity.postStickyEvent(DeviceListState(activity.selectedDevices))
        activity.startActivity(intent)
    }
}
