/*
 * Switches the edited device's two-in-one mode after the user confirms a prompt. The request goes
 * to the state manager only from onConfirm, so cancelling sends nothing.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.activity.Device.DeviceEditActivity

class TwoInOneModeSwitchClickListener(
    private val activity: DeviceEditActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showConfirmDialog("切换二合一模式", false, object : DialogCallback() {
            override fun onConfirm() {
                activity.presenter.deviceStateManager.switchTwoInOneMode(activity.device)
            }

        })
    }
}
