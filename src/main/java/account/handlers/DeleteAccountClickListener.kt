/*
 * Handles the delete-account button. When the account's gateway is remote online, it only shows a
 * message and stops. Otherwise it asks for confirmation. On confirm it stores a new MessageDialog
 * as the activity's progress dialog and shows it as loading. It then passes the account to
 * accountManager.saveItem.
 */
package account.handlers

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Account.AccountEditActivity
import app.ui.dialog.MessageDialog

class DeleteAccountClickListener(private val activity: AccountEditActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.account.isGatewayRemoteOnline) {
            activity.showContentDialog(activity.getString(R.string.canNotModifyDeviceInRemoteMode))
            return
        }
        activity.showConfirmDialog(
            activity.getString(R.string.areYouSureToDeleteAccount),
            true,
            object : DialogCallback() {
                override fun onConfirm() {
                    activity.progressDialog = MessageDialog(
                        activity,
                        activity.getString(R.string.operationComplete),
                        activity.getString(R.string.accountDeleted),
                        activity.getString(R.string.accountDelFail),
                        true)
                    activity.showLoadingDialog(activity.getString(R.string.editing),activity.progressDialog!!)
                    // The call is deferred by 1000 ms through uiHandler, so it starts only after
                    // the loading dialog has been requested.
                    activity.uiHandler.postDelayed({ activity.presenter.accountManager.saveItem(activity.account) }, 1000L)
                }
            })
    }

}
