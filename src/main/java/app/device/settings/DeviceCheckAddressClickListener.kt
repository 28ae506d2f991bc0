/*
 * Starts a device address check on click: a warning dialog with the check-failed text is stored on
 * the activity, shown behind a checking spinner, and then the check request goes to the state
 * manager.
 */
package app.device.settings

import android.view.View
import app.ui.dialog.MessageDialog
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Device.DeviceEditActivity

class DeviceCheckAddressClickListener(
    private val activity: DeviceEditActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.addressDialog = MessageDialog(
            activity,
            activity.getString(R.string.warning),
            "",
            activity.getString(R.string.checkDeviceAddressFail),
            false
        )
        // This reads back the dialog stored just above, so the assignment must come first or the
        // non-null assertion would throw.
        activity.showLoadingDialog(
            activity.getString(R.string.checking),
            activity.addressDialog!!
        )
        activity.presenter.deviceStateManager.checkDeviceAddress(activity.device)
    }
}
