package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewaySettingIpActivity

/**
 * Click listener for closing the gateway IP settings screen.
 */
class GatewaySettingIpCloseClickListener(
    private val activity: GatewaySettingIpActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Finishes the IP settings screen; the clicked view is ignored.
        activity.finish()
    }
}
