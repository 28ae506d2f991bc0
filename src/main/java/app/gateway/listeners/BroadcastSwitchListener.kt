/*
 * Reacts to the broadcast switch on the gateway info screen: it vibrates, relabels the text beside
 * the switch and forwards the new state to the device manager.
 */
package app.gateway.listeners

import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Gateway.GatewayInfoActivity
import com.soldavel.ilightsinv2.view.FixIOSSwitch

class BroadcastSwitchListener(private val activity: GatewayInfoActivity) : FixIOSSwitch.OnCheckChangeListener {
    
    override fun onCheckChanged(isChecked: Boolean, isManual: Boolean) {
        activity.vibrate()
        if (isChecked) {
            activity.ui.broadcastTv.text = activity.getString(R.string.toast_on)
        } else {
            activity.ui.broadcastTv.text = activity.getString(R.string.toast_off)
        }
        // Runs on every change, manual or not, after the label is set.
        activity.presenter.deviceManager.onColumnToggle(activity.gateway, isChecked)
    }
}
