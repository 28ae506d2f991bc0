/*
 * Asks the user to confirm a window cover reset. After confirmation, it calls onCardShown on the
 * device state manager for this device and then shows a success message.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Device.DeviceSettingParamsActivity

class ResetWindowCoverClickListener(
    val activity: DeviceSettingParamsActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        val content = activity.getString(R.string.sureToResetWindowCover)
        // Only onConfirm is overridden here, so the state call and the success tip both depend on
        // the user confirming.
        activity.showConfirmDialog(content, false, object : DialogCallback() {
            override fun onConfirm() {
                activity.presenter.deviceStateManager.onCardShown(activity.device)
                val tip = activity.getString(R.string.resetWindowCoverSuccessTip)
                activity.showContentDialog(tip)
            }
        })
    }
}
