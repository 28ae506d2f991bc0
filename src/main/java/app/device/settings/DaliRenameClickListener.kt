/*
 * Asks for confirmation before renaming a DALI device, showing a dialog titled with the device's
 * display name.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Device.DaliSettingParamsActivity

class DaliRenameClickListener(
    @JvmField val activity: DaliSettingParamsActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.showConfirmDialog(
            activity.getString(R.string.dali_rename_title, activity.device.getDisplayName(activity)),
            false,
            object : DialogCallback() {
                override fun onConfirm() {
                    // Runs only from the dialog's confirm callback, so cancelling sends nothing;
                    // the arguments 4 and 0 are passed as they are.
                    activity.presenter.bindingManager.setBindingMode(activity.device, 4, 0)
                }
            }
        )
    }
}
