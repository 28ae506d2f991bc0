/*
 * Starts the gateway info screen and hands it the edited gateway under "Gateway", the same extra
 * key used for the other screens opened from the edit activity.
 */
package app.gateway.listeners

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewayEditActivity
import com.soldavel.ilightsinv2.activity.Gateway.GatewayInfoActivity

/**
 * Click listener for opening info activity.
 */
class GatewayInfoOpenClickListener(
    private val activity: GatewayEditActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, GatewayInfoActivity::class.java)
        intent.putExtra("Gateway", activity.gateway)
        activity.startActivity(intent)
    }
}
