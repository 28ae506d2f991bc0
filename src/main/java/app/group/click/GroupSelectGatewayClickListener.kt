/*
 * Opens SelectGatewayActivity with a Group extra of 1. Nothing else is read from the group
 * activity or passed to that screen.
 */
package app.group.click

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.SelectGatewayActivity
import com.soldavel.ilightsinv2.activity.Group.GroupAddOrEditActivity

class GroupSelectGatewayClickListener(private val activity: GroupAddOrEditActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, SelectGatewayActivity::class.java)
        intent.putExtra("Group", 1)
        activity.startActivity(intent)
    }
}
