/*
 * Opens SelectGatewayActivity for the edited gateway only when its stored record has a channel and
 * a PAN ID above zero. The record is looked up in the presenter's deviceRepo by gatewayInfoIndex.
 * It is sent along with the gateway and a GatewayBackupItSelf flag of true. A missing record, or a
 * channel or PAN ID of zero or below, only writes a log line.
 */
package app.gateway.listeners

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewayEditActivity
import com.soldavel.ilightsinv2.activity.Gateway.SelectGatewayActivity

class GatewaySelectClickListener(private val activity: GatewayEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dataBaseGateway = activity.presenter.deviceRepo.find(activity.gateway.gatewayInfoIndex)
        if (dataBaseGateway != null) {
            if (dataBaseGateway.gatewayChannel > 0 && dataBaseGateway.gatewayPanID > 0) {
                val intent = Intent(activity, SelectGatewayActivity::class.java)
                intent.putExtra("GatewayBackupItSelf", true)
                intent.putExtra("Gateway", activity.gateway)
                intent.putExtra("DataBaseGateway", dataBaseGateway)
                activity.startActivity(intent)
            } else {
                activity.logInfo(
                    "dataBaseGateway ${dataBaseGateway.gatewayChannel} dataBaseGateway ${dataBaseGateway.gatewayPanID}"
                )
            }
        } else {
            activity.logInfo("dataBaseGateway == null")
        }
    }
}
