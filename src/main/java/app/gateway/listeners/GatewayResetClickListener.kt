package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.GatewaySettingActivity
import com.soldavel.ilightsinv2.activity.Login.LoginActivity

/**
 * Click listener for resetting the gateway.
 */
class GatewayResetClickListener(
    private val activity: GatewaySettingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val message = activity.getString(R.string.areYouSureToResetGateway)
        activity.showConfirmDialog(message, true, object : DialogCallback() {
            // Order is the reset request, removal from the registry and the store, the logout message, then the
            // login screen with finishing requested.
            override fun onConfirm() {
                activity.presenter.deviceManager.onColumnHidden(activity.gateway)
                activity.presenter.deleteGateway(activity.gateway)
                activity.dispatchMessage("logout")
                activity.openActivityOptionallyFinish(LoginActivity::class.java, true)
            }
        })
    }
}
