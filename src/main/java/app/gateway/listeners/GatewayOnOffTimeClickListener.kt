/*
 * Shows a three-option dialog. On a choice, it sends that option as the gateway's on/off time,
 * shows it in the label and saves it to preferences.
 */
package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import support.PrefHelper
import com.soldavel.ilightsinv2.activity.Gateway.GatewaySettingActivity

class GatewayOnOffTimeClickListener(private val activity: GatewaySettingActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.showThreeOptionDialog(object : DialogCallback() {
            override fun onOptionSelected(option: Int) {
                activity.presenter.setGatewayOnOffTime(activity.gateway, option)
                activity.ui.gatewayOnOffTimeTv.text = option.toString()
                // Saved as a string under key "8". apply writes asynchronously.
                PrefHelper.getInstance(activity).preferences.edit().putString("8", option.toString()).apply()
            }
        })
    }
}
