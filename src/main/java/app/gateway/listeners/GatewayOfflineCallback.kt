/*
 * Drives a two-step confirmation before a gateway switch: confirming the first dialog opens an
 * offline warning, and confirming that shows a progress dialog and calls switchGateway with the
 * activity's database gateway and selected gateway.
 */
package app.gateway.listeners

import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.SelectGatewayActivity

class GatewayOfflineCallback(private val activity: SelectGatewayActivity) : DialogCallback() {
    
    override fun onConfirm() {
        activity.showConfirmDialog(activity.getString(R.string.deviceOffLineWarn),
            true, WarningConfirmCallback())
    }
    
    /**
     * Both onCancel overrides finish the activity, whichever dialog they belong to.
     */
    override fun onCancel() {
        activity.finish()
    }
    
    private inner class WarningConfirmCallback : DialogCallback() {
        override fun onConfirm() {
            // backupDialog has to be assigned first because the next line passes it with !!, and
            // either gateway being null on the line after that throws.
            activity.backupDialog = activity.BackupProgressDialog()
            activity.showLoadingDialog(activity.getString(R.string.warning), activity.backupDialog!!)
            activity.presenter.switchGateway(activity.dataBaseGateway!!, activity.gateway!!)
        }
        
        override fun onCancel() {
            activity.finish()
        }
    }
}
