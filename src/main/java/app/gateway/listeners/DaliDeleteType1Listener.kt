/*
 * Asks the user to confirm deleting all devices on channel 1. Only on confirm does it store
 * channel 1 in the activity and send a broadcast delete through the activity's presenter.
 */
package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.GatewayDeleteDaliActivity

class DaliDeleteType1Listener(private val activity: GatewayDeleteDaliActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.showConfirmDialog(activity.getString(R.string.txt_delete_all_devices_on_channel, 1), false, object : DialogCallback() {
            override fun onConfirm() {
                // The field is written first and then read back as the argument, so the activity
                // and the request both carry channel 1.
                activity.deleteChannel = 1
                activity.presenter.deleteDaliDeviceByBroadcast(activity.gateway, 255, activity.deleteChannel)
            }
        })
    }
}
