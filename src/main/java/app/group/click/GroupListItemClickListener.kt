/*
 * Opens the add/edit screen for a tapped group on the group list and passes the group itself as an
 * extra.
 */
package app.group.click

import android.content.Intent
import app.callback.ItemCallback
import app.model3.DeviceInfo
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Group.GroupAddOrEditActivity
import com.soldavel.ilightsinv2.activity.Group.GroupListActivity

class GroupListItemClickListener(
    private val activity: GroupListActivity
) : ItemCallback {

    override fun onItemSelected(device: DeviceInfo?) {
        if (device == null) return
        // A group whose gateway is in remote mode cannot be changed, so a dialog shows the message
        // and no screen opens.
        if (device.isGatewayRemoteOnline) {
            val string = activity.getString(R.string.canNotModifyDeviceInRemoteMode)
            // 远程模式  不支持操作
            activity.showContentDialog(string)
            return
        }
        val intent = Intent(activity, GroupAddOrEditActivity::class.java)
        // The Type extra is 0 here; GroupSaveClickListener treats a type of 1 as a new group and
        // any other value as an edit.
        intent.putExtra("Type", 0).putExtra("Group", device)
        activity.startActivity(intent)
    }
}
