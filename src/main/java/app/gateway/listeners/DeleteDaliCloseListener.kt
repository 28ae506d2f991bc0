package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewayDeleteDaliActivity

/**
 * Click listener for closing the DALI deletion activity.
 */
class DeleteDaliCloseListener(
    private val activity: GatewayDeleteDaliActivity
) : View.OnClickListener {
    /**
     * Finishes the activity on any click; the clicked view is ignored.
     */
    override fun onClick(v: View?) {
        activity.finish()
    }
}
