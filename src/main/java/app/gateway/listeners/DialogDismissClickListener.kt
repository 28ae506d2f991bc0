package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewaySettingActivity

/**
 * Click listener for dismissing a dialog from the gateway settings screen.
 */
class DialogDismissClickListener(
    private val activity: GatewaySettingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Does nothing when the activity holds no progress dialog.
        activity.progressDialog?.dismiss()
    }
}
