/*
 * Closes the group list screen when its back button is clicked.
 */
package app.group.click

import android.view.View
import com.soldavel.ilightsinv2.activity.Group.GroupListActivity

class GroupListBackClickListener(
    private val activity: GroupListActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
