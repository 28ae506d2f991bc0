/*
 * Launches the gateway settings screen with the edited gateway attached as the "Gateway" extra,
 * the same key used by the info and DALI deletion screens.
 */
package app.gateway.listeners

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewayEditActivity
import com.soldavel.ilightsinv2.activity.Gateway.GatewaySettingActivity

/**
 * Click listener for opening the gateway settings screen.
 */
class GatewaySettingOpenClickListener(
    private val activity: GatewayEditActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, GatewaySettingActivity::class.java)
        intent.putExtra("Gateway", activity.gateway)
        activity.startActivity(intent)
    }
}
