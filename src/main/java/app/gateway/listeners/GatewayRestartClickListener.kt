/*
 * Asks for confirmation, then sends the restart through the device manager, broadcasts a logout
 * and opens the login screen with finishing requested.
 */
package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.GatewaySettingActivity
import com.soldavel.ilightsinv2.activity.Login.LoginActivity

/**
 * Click listener for restarting the gateway.
 */
class GatewayRestartClickListener(
    private val activity: GatewaySettingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val message = activity.getString(R.string.areYouSureToRestartGateway)
        activity.showConfirmDialog(message, true, object : DialogCallback() {
            override fun onConfirm() {
                // Unlike the reset listener, this one makes no deleteGateway call, and the device
                // manager call is the only step before logout.
                activity.presenter.deviceManager.onColumnChange(activity.gateway)
                activity.dispatchMessage("logout")
                activity.openActivityOptionallyFinish(LoginActivity::class.java, true)
            }
        })
    }
}
