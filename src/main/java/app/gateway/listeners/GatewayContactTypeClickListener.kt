/*
 * Shows a two-option dialog for the gateway contact type. The chosen option's text goes into the
 * settings label, and the presenter gets the value 0 for the first option or 1 for the second.
 */
package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.GatewaySettingActivity

/**
 * Click listener for selecting the gateway contact type.
 */
class GatewayContactTypeClickListener(
    private val activity: GatewaySettingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val contactTypeText = activity.getString(R.string.daliGatewayContactType)
        val autoTypeText = activity.getString(R.string.autoType)
        val noAutoTypeText = activity.getString(R.string.noAutoType)

        // The three strings are passed in this order: the dialog title, the first option's text
        // and the second option's text.
        activity.showModeDialog(
            contactTypeText,
            autoTypeText,
            noAutoTypeText,
            object : DialogCallback() {
                override fun onModeOne(modeOne: String) {
                    activity.ui.gatewaySwitchTypeTv.text = modeOne
                    // The label is set before the presenter call and does not depend on what
                    // canColumnPlace does with the value.
                    activity.presenter.canColumnPlace(activity.gateway, 0)
                }

                override fun onModeTwo(modeTwo: String) {
                    activity.ui.gatewaySwitchTypeTv.text = modeTwo
                    activity.presenter.canColumnPlace(activity.gateway, 1)
                }
            })
    }
}
