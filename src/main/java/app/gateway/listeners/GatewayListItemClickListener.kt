/*
 * Opens a screen for a tapped gateway record. The choice of screen depends on the record's remote
 * and offline flags, and the record and a detail flag go along as intent extras.
 */
package app.gateway.listeners

import android.content.Intent
import app.callback.RecordCallback
import app.model3.Gateway
import com.soldavel.ilightsinv2.activity.Gateway.GatewayEditActivity
import com.soldavel.ilightsinv2.activity.Gateway.GatewayInfoActivity
import com.soldavel.ilightsinv2.activity.Gateway.GatewayListActivity

class GatewayListItemClickListener(private val activity: GatewayListActivity) : RecordCallback {
    override fun onRecordUpdated(record: Gateway) {
        // Only a gateway that is neither remote nor offline opens the edit screen; either flag
        // alone sends it to the info screen.
        val intent = if (!record.isRemote && !record.isOffline) Intent(activity, GatewayEditActivity::class.java) else Intent(activity, GatewayInfoActivity::class.java)
        // The extra's key and value are both ViewGatewayDetail.
        if (activity.viewGatewayDetail) {
            intent.putExtra("ViewGatewayDetail", "ViewGatewayDetail")
        }

        // putExtra requires Gateway to be Parcelable or Serializable.
        intent.putExtra("Gateway", record)
        activity.startActivity(intent)
    }
}
