/*
 * Closes the group add or edit screen by finishing the activity on any click.
 */
package app.group.click

import android.view.View
import com.soldavel.ilightsinv2.activity.Group.GroupAddOrEditActivity

class GroupFinishClickListener(private val activity: GroupAddOrEditActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
