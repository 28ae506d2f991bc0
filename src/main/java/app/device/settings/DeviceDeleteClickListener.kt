/*
 * Deletes a device after the user confirms, and refuses while the device is reached through a
 * gateway in remote mode. On confirm, a completion dialog is stored on the activity and an
 * optional remote-control notice may need confirming. A deleting spinner then shows with that
 * dialog, and the delete request is posted to the UI handler one second later.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import app.ui.dialog.MessageDialog
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Device.DeviceEditActivity

/**
 * 删除设备
 */
class DeviceDeleteClickListener(
    private val activity: DeviceEditActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Remote-online devices only get an explanatory dialog, and nothing is deleted.
        if (!activity.device.isGatewayRemoteOnline) {
            activity.showConfirmDialog(activity.getString(R.string.areYouSureDeleteDevice),
                true, object : DialogCallback() {
                    override fun onConfirm() {
                        // The dialog is built before either branch so both can pass it to
                        // showLoadingDialog. Its texts cover both success and the device not
                        // responding.
                        activity.deleteDialog = MessageDialog(
                            activity,
                            activity.getString(R.string.operationComplete),
                            activity.getString(R.string.deleteSuccess),
                            activity.getString(R.string.deleteDeviceNotResponse),
                            true
                        )
                        // For this kind of remote control, the user must first accept a bind
                        // notice. Cancelling it stops the deletion.
                        if (activity.device.isRemoteControlOuWon) {
                            activity.showConfirmDialog(activity.getString(R.string.remoteControlBindInfo), true,object :
                                DialogCallback() {
                                override fun onConfirm() {
                                    activity.showLoadingDialog(
                                        activity.getString(R.string.deleting),
                                        activity.deleteDialog!!
                                    )
                                    // The delete call runs 1000 ms after the spinner appears, and
                                    // the other branch uses the same delay.
                                    activity.uiHandler.postDelayed({
                                        activity.presenter.deviceStateManager.deleteDevice(
                                            activity.device
                                        )
                                    }, 1000L)
                                }
                            })


                        } else {
                            activity.showLoadingDialog(
                                activity.getString(R.string.deleting),
                                activity.deleteDialog!!
                            )
                            activity.uiHandler.postDelayed({
                                activity.presenter.deviceStateManager.deleteDevice(
                                    activity.device
                                )
                            }, 1000L)
                        }
                    }
                })
        } else {
            activity.showContentDialog(activity.getString(R.string.canNotModifyDeviceInRemoteMode))
        }
    }
}
