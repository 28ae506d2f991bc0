/*
 * Forwards a tap on a search result row to GatewaySearchAdapter's gatewayClickListener with the
 * gateway captured at bind time.
 */
package app.adapter

import android.view.View
import app.model3.Gateway

internal class GatewayClickListener internal constructor(private val adapter: GatewaySearchAdapter, private val gateway: Gateway) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.gatewayClickListener.onRecordUpdated(gateway)
    }
}
