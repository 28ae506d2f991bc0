/*
 * Deletes the shown gateway through the presenter and reports the result to the user in a dialog.
 */
package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.GatewayInfoActivity

class GatewayDeleteClickListener(private val activity: GatewayInfoActivity) : View.OnClickListener {
    
    override fun onClick(view: View) {
        // On success the screen closes only after the user confirms the dialog; on failure it
        // stays open behind an error dialog.
        if (activity.presenter.deleteGateway(activity.gateway)) {
            activity.showContentDialogWithCallback(activity.getString(R.string.gatewayHasDeleted),
                object : DialogCallback() {
                    override fun onConfirm() {
                        activity.finish()
                    }
                })
        } else {
            activity.showContentDialog(activity.getString(R.string.deleteFailed))
        }
    }
}
