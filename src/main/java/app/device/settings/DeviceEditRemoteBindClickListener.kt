/*
 * Binds a device on click after a vibration. Type 14 devices must first confirm a remote-control
 * bind notice, and all others are bound at once through the state manager.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Device.DeviceEditActivity

class DeviceEditRemoteBindClickListener(
    private val activity: DeviceEditActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.vibrate()
        // Cancelling the notice skips binding.
        if (activity.device.deviceType == 14) {
            activity.showConfirmDialog(activity.getString(R.string.remoteControlBindInfo), false, object :
                DialogCallback() {
                override fun onConfirm() {
                    activity.presenter.deviceStateManager.bindDevice(activity.device)

                }
            })

        } else {
            activity.presenter.deviceStateManager.bindDevice(activity.device)
        }
    }

}
