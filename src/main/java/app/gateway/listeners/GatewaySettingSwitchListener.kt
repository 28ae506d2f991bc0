/*
 * Passes every switch change, including changes made from code, straight to the device manager,
 * because isByUser is ignored here, unlike in the edit screen's switch listener.
 */
package app.gateway.listeners

import com.soldavel.ilightsinv2.activity.Gateway.GatewaySettingActivity
import com.soldavel.ilightsinv2.view.FixIOSSwitch

/**
 * Switch listener for toggling the gateway.
 */
class GatewaySettingSwitchListener(
    private val activity: GatewaySettingActivity
) : FixIOSSwitch.OnCheckChangeListener {
    override fun onCheckChanged(isChecked: Boolean, isByUser: Boolean) {
        activity.presenter.deviceManager.onColumnSelected(activity.gateway, isChecked)
    }
}
