/*
 * Asks the state manager to refresh the edited device on click, with no confirmation or
 * remote-mode check.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.activity.Device.DeviceEditActivity

class DeviceRefreshClickListener(
    private val activity: DeviceEditActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.presenter.deviceStateManager.refreshDevice(activity.device)
    }
}
