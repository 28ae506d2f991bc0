/*
 * Closes the group device list screen when its back button is clicked.
 */
package app.group.click

import android.view.View
import com.soldavel.ilightsinv2.activity.Group.GroupDevicesListActivity

class GroupDevicesBackClickListener(
    private val activity: GroupDevicesListActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
