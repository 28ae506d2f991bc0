/*
 * Dismisses the activity's stored loadingDialog on click; nothing happens if that field is null.
 */
package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewaySettingIpActivity

class GatewayDialogDismissClickListener(private val activity: GatewaySettingIpActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.loadingDialog?.dismiss()
    }
}
