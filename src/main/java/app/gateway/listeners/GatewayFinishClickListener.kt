/*
 * Closes the gateway edit screen by finishing the activity on any click.
 */
package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewayEditActivity

class GatewayFinishClickListener(private val activity: GatewayEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
