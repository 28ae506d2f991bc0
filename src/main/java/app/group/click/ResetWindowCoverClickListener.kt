/*
 * Asks the user to confirm a window-cover reset. On confirmation it passes the activity's group to
 * the device state manager and shows a success message.
 */
package app.group.click

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Group.GroupSettingParamsActivity

class ResetWindowCoverClickListener(val activity: GroupSettingParamsActivity): View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View) {
        val message = activity.getString(R.string.sureToResetWindowCover)
        var dialogCallback = object : DialogCallback(){
            // Only onConfirm is overridden, so the reset and the success tip run only after the
            // user confirms.
            override fun onConfirm() {
                activity.presenter.deviceStateManager.onCardShown(activity.group)
                val message = activity.getString(R.string.resetWindowCoverSuccessTip)
                activity.showContentDialog(message)
            }
        }
        activity.showConfirmDialog(message , false , dialogCallback)
    }
}
