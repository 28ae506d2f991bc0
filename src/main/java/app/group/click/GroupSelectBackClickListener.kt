/*
 * Closes the device selection screen without posting the selection, unlike the confirm button.
 */
package app.group.click

import android.view.View
import com.soldavel.ilightsinv2.activity.Group.GroupSelectDevicesActivity

class GroupSelectBackClickListener(
    private val activity: GroupSelectDevicesActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
