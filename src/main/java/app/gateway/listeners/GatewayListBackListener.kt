/*
 * Closes the gateway list screen by finishing its activity on any click.
 */
package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewayListActivity

class GatewayListBackListener(private val activity: GatewayListActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
