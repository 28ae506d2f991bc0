/*
 * Forwards a tap on a GatewayAdapter row to that adapter's gatewayClickListener, reporting the
 * captured gateway through onRecordUpdated.
 */
package app.adapter

import android.view.View
import app.model3.Gateway

internal class GatewayItemClickListener internal constructor(private val adapter: GatewayAdapter,
                                                            private val gateway: Gateway) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.gatewayClickListener.onRecordUpdated(gateway)
    }
}
