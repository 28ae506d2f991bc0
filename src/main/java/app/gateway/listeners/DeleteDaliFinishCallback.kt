/*
 * Makes dismissing the progress dialog also stop the DALI deletion task and the activity's timer.
 */
package app.gateway.listeners

import app.device.control.ProgressDialogController
import com.soldavel.ilightsinv2.activity.Gateway.GatewayDeleteDaliActivity

class DeleteDaliFinishCallback(
    private val activity: GatewayDeleteDaliActivity,
    private val timerTask: DeleteDaliProgressTask
) : ProgressDialogController() {
    override fun dismissDialog() {
        super.dismissDialog()
        timerTask.cancel()
        // Nulling the field after cancelling leaves the activity holding no stale timer.
        activity.timer?.cancel()
        activity.timer = null
    }
}
