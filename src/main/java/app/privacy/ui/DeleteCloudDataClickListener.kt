/*
 * On click, asks the user to confirm deleting all gateway data from the cloud. Only after
 * confirmation does it build a message dialog with completion, success and failure texts, show a
 * loading dialog bound to it, and start the deletion through the presenter's cloud manager.
 */
package app.privacy.ui

import android.view.View

import com.soldavel.ilightsinv2.base.DialogCallback
import app.ui.dialog.MessageDialog
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Setting.PrivacySettingActivity

class DeleteCloudDataClickListener(private val activity: PrivacySettingActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showConfirmDialog(activity.getString(R.string.sureToDeleteCloudAllGatewayData), true, object : DialogCallback() {
            override fun onConfirm() {
                // The dialog is stored on the activity first, so the !! on the next line reads a
                // value just assigned.
                activity.messageDialog = MessageDialog(activity, activity.getString(R.string.operationComplete), activity.getString(
                    R.string.deleteSuccess), activity.getString(R.string.deleteFailed), false)
                activity.showLoadingDialog(activity.getString(R.string.deleting), activity.messageDialog!!)
                // The request starts only after the loading dialog is shown, so that dialog is
                // already up when deletion begins.
                activity.presenter.cloudManager.deleteCloudAllGatewayData()
            }
        })
    }
}
