/*
 * When run, this Runnable passes the activity's device to onCardAdded on the presenter's
 * deviceStateManager.
 */
package app.device.settings

import com.soldavel.ilightsinv2.activity.Device.DeviceSettingParamsActivity

class BindDataResetRunnable(
    val activity: DeviceSettingParamsActivity
) : Runnable {

    override fun run() {
        activity.presenter.deviceStateManager.onCardAdded(activity.device)
    }
}
