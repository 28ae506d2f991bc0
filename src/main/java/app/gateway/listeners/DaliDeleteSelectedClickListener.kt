/*
 * Passes every click on its view to the activity's startDeleting with false, and does nothing
 * else.
 */
package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewayDeleteDaliActivity

class DaliDeleteSelectedClickListener(private val activity: GatewayDeleteDaliActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.startDeleting(false)
    }
}
