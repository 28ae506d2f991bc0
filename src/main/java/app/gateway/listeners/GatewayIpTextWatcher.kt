/*
 * Checks the gateway IP field after each edit. An empty entry shows the IP tip and clears the mask
 * and default-IP fields, and any other text hides the tip.
 */
package app.gateway.listeners

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.GatewaySettingIpActivity

/**
 * IP text watcher for the gateway configuration screen.
 */
class GatewayIpTextWatcher(
    private val activity: GatewaySettingIpActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing
    }

    override fun afterTextChanged(s: Editable?) {
        // Because of the trim, input made only of spaces counts as empty.
        val ipValue = s.toString().trim()
        if (ipValue.isEmpty()) {
            activity.requireBinding().gatewayIpTipTv.apply {
                visibility = View.VISIBLE
                text = activity.getString(R.string.ip_and_port_tips)
            }
            activity.requireBinding().gatewayMaskEditTv.setText("")
            activity.requireBinding().gatewayDefaultIpEditTv.setText("")
        } else {
            activity.requireBinding().gatewayIpTipTv.visibility = View.GONE
        }
        // Validation runs for empty input too, after the tip and the other fields have been
        // updated.
        activity.validateIp(ipValue)
    }
}
