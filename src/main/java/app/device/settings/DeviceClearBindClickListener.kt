/*
 * Clears a device's bind information after the user confirms. Devices of type 14 must also confirm
 * a second notice about remote-control binding before the clear request goes to the state manager.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Device.DeviceEditActivity

class DeviceClearBindClickListener(
    private val activity: DeviceEditActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showConfirmDialog(
            activity.getString(R.string.areYouSureClearBindInfo),
            true,
            object : DialogCallback() {
                override fun onConfirm() {
                    // Cancelling either dialog leaves the binding untouched, because the request
                    // is only sent from an onConfirm callback.
                    if (activity.device.deviceType == 14){
                        activity.showConfirmDialog(activity.getString(R.string.remoteControlBindInfo), false, object :
                            DialogCallback() {
                            override fun onConfirm() {
                                activity.presenter.deviceStateManager.clearBindInfo(activity.device)
                            }
                        })
                    }
                    else{
                        activity.presenter.deviceStateManager.clearBindInfo(activity.device)
                    }

                }
            })
    }

}
