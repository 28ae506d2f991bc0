/*
 * Opens the DALI deletion screen for the gateway being edited and hands the gateway over as the
 * "Gateway" intent extra.
 */
package app.gateway.listeners

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewayDeleteDaliActivity
import com.soldavel.ilightsinv2.activity.Gateway.GatewayEditActivity

/**
 * Click listener for opening the DALI deletion screen.
 */
class GatewayDeleteDaliOpenClickListener(
    private val activity: GatewayEditActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, GatewayDeleteDaliActivity::class.java)
        // Because this putExtra call compiles, the gateway type must be Serializable or
        // Parcelable.
        intent.putExtra("Gateway", activity.gateway)
        activity.startActivity(intent)
    }
}
