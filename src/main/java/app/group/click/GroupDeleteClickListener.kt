/*
 * Asks for confirmation before acting on the edited group. Only the dialog's onConfirm is
 * overridden, and it passes the group to groupManager.cancelTransfer; no other dialog outcome does
 * anything here.
 */
package app.group.click

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Group.GroupAddOrEditActivity

class GroupDeleteClickListener(private val activity: GroupAddOrEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val content = activity.getString(R.string.areYouSureToDeleteGroup)
        val callback = object : DialogCallback() {
            override fun onConfirm() {
                activity.presenter.groupManager.cancelTransfer(activity.editedGroup)
            }
        }
        activity.showConfirmDialog(content, true, callback)
    }
}
