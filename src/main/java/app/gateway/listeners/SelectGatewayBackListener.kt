/*
 * Finishes the gateway selection activity on any click, closing that screen.
 */
package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.SelectGatewayActivity

class SelectGatewayBackListener(private val activity: SelectGatewayActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
