/*
 * Sends the power value from the settings field to the device manager one second later, with a
 * progress dialog showing during the wait.
 */
package app.gateway.listeners

import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewaySettingActivity

/**
 * Click listener for sending the gateway power setting.
 */
class GatewayPowerSendClickListener(
    private val activity: GatewaySettingActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val powerText = activity.ui.gatewayPowerET.text.toString()
        // The send goes ahead only when checkValueInRange returns false for the range 10 to 2550.
        if (!activity.checkValueInRange(powerText, activity.ui.gatewayPowerTipTv, 10, 2550, true)) {
            activity.settingPending = true
            GatewaySettingActivity.showProgressDialog(activity)
            // The field is read again when the delayed block runs, so the value sent is whatever
            // the field holds at that point, not the value checked here.
            activity.uiHandler.postDelayed({
                activity.presenter.deviceManager.onColumnIndex(
                    activity.gateway,
                    activity.ui.gatewayPowerET.text.toString().toInt()
                )
            }, 1000L)
        }
    }
}
