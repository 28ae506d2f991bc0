/*
 * On a tap, gives haptic feedback and then asks the presenter to save the activity's current
 * gateway object.
 */
package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewayEditActivity

/**
 * Click listener for saving gateway edits.
 */
class GatewayEditSaveClickListener(
    private val activity: GatewayEditActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.vibrate()
        activity.presenter.saveGateway(activity.gateway)
    }
}
