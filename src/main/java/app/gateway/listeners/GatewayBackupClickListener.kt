/*
 * Opens the gateway selection screen in backup mode and passes it the current gateway, which the
 * selection side uses for the backup flow.
 */
package app.gateway.listeners

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewayInfoActivity
import com.soldavel.ilightsinv2.activity.Gateway.SelectGatewayActivity

class GatewayBackupClickListener(private val activity: GatewayInfoActivity) : View.OnClickListener {
    
    override fun onClick(view: View) {
        val intent = Intent(activity, SelectGatewayActivity::class.java)
        intent.putExtra("GatewayBackup", true)
        intent.putExtra("Gateway", activity.gateway)
        activity.startActivity(intent)
    }
}
