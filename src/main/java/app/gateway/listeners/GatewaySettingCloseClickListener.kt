package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewaySettingActivity

/**
 * Click listener for closing the gateway settings screen.
 */
class GatewaySettingCloseClickListener(
    private val activity: GatewaySettingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Finishes the settings screen; the clicked view is not used.
        activity.finish()
    }
}
