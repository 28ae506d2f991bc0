/*
 * Sets the activity's pending flag on the first edit and recomputes two name warnings after every
 * change.
 */
package app.gateway.listeners

import android.text.Editable
import android.text.TextWatcher
import com.soldavel.ilightsinv2.activity.Gateway.GatewayEditActivity

class GatewayNameTextWatcher(
    private val activity: GatewayEditActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (!activity.pending) {
            activity.pending = true
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The limit counts UTF-8 bytes, not characters: eight three-byte characters make 24 and
        // pass, and a ninth makes 27 and shows the tip.
        activity.showTipOne = s.toString().toByteArray(Charsets.UTF_8).size > 24
        activity.showTipTwo = s.toString().toByteArray(Charsets.UTF_8).isEmpty() || s.toString().trim() == ""
        GatewayEditActivity.updateTipVisibility(activity)
    }
}
