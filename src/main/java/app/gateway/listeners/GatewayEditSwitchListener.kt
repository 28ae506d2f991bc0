/*
 * Handles the edit screen's switch: every change vibrates and updates the broadcast text, but only
 * changes made by the user reach the device manager.
 */
package app.gateway.listeners

import com.soldavel.ilightsinv2.activity.Gateway.GatewayEditActivity
import com.soldavel.ilightsinv2.view.FixIOSSwitch

class GatewayEditSwitchListener(
    private val activity: GatewayEditActivity
) : FixIOSSwitch.OnCheckChangeListener {
    override fun onCheckChanged(isChecked: Boolean, isByUser: Boolean) {
        activity.vibrate()
        activity.updateBroadcastText(isChecked)
        if (isByUser) {
            activity.presenter.deviceManager.onColumnToggle(activity.gateway, isChecked)
        }
    }
}
