/*
 * Opens GroupSettingParamsActivity carrying the activity's editedGroup in the Group extra; no
 * other state from the activity is passed along.
 */
package app.group.click

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Group.GroupAddOrEditActivity
import com.soldavel.ilightsinv2.activity.Group.GroupSettingParamsActivity

class GroupSettingParamsClickListener(private val activity: GroupAddOrEditActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(activity, GroupSettingParamsActivity::class.java)
        intent.putExtra("Group", activity.editedGroup)
        activity.startActivity(intent)
    }
}
