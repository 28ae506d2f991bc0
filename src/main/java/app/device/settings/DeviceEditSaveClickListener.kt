/*
 * Saves a renamed device and closes the edit screen. A rename is sent only when the name was
 * edited, differs from the stored name, and the device is not in remote mode. Otherwise the screen
 * just closes.
 */
package app.device.settings

import android.view.View
import app.text.EditTextUtils
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Device.DeviceEditActivity

class DeviceEditSaveClickListener(
    private val activity: DeviceEditActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The name watcher sets these flags when the text is too long or blank, so saving is
        // blocked until the name is valid.
        if (activity.isDeleting || activity.isAddressUpdating) return
        val name_ =
            activity.hasPendingChange && activity.deviceName != activity.ui.deviceNameEditTv.text.toString()
        if (name_) {
            if (!activity.device.isGatewayRemoteOnline) {
                if (!activity.presenter.deviceStateManager.renameDevice(
                        activity.device,
                        EditTextUtils.readText(activity.ui.deviceNameEditTv, "ui.deviceNameEditTv")
                    )
                ) {

                    activity.ui.deviceTipTv.visibility = View.VISIBLE
                    activity.ui.deviceTipTv.text =
                        activity.getString(R.string.device_name_cannot_be_empty)
                    return
                }
                activity.finish()

            } else activity.showContentDialog(activity.getString(R.string.canNotModifyDeviceInRemoteMode))
        } else activity.finish()
    }

}
