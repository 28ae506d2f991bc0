/*
 * Starts GroupAddOrEditActivity with an integer "Type" extra set to 1, without finishing the
 * device-selection activity or passing any selected devices.
 */
package app.area.handler

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Area.AreaSelectDeviceActivity
import com.soldavel.ilightsinv2.activity.Group.GroupAddOrEditActivity

/**
 * Opens the group add/edit activity.
 */
class OpenGroupClickListener(private val activity: AreaSelectDeviceActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(activity, GroupAddOrEditActivity::class.java)
        intent.putExtra("Type", 1)
        activity.startActivity(intent)
    }
}
