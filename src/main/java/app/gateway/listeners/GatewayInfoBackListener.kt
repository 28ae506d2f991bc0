/*
 * Closes the gateway info screen by finishing its activity on any click.
 */
package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewayInfoActivity

class GatewayInfoBackListener(private val activity: GatewayInfoActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
