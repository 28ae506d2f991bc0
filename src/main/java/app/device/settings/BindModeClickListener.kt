/*
 * Handles taps on the bind or two-in-one mode setting. While the device state manager reports the
 * card as flippable, it only shows a message. Otherwise it offers two modes and records the
 * choice.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Device.DeviceSettingParamsActivity

class BindModeClickListener(
    val activity: DeviceSettingParamsActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (activity.presenter.deviceStateManager.isCardFlippable(activity.device)) {
            val message = activity.getString(R.string.pleaseClearBindDataFirst)
            activity.showContentDialog(message)
            // Returning here means the mode dialog cannot open until isCardFlippable is false for
            // this device.
            return
        }
        val mOneString = activity.getString(R.string.bindMode)
        val mTwoString = activity.getString(R.string.twoInOneMode)
        // Mode one maps to twoInOneModeSent 0 and mode two maps to 1. The label shows the chosen
        // mode's text.
        activity.showModeDialog("", mOneString, mTwoString, object : DialogCallback() {
            override fun onModeOne(modeOne: String) {
                activity.ui.deviceSetBindOrTwoInOneModeTv.text = modeOne
                activity.twoInOneModeSent = 0
            }

            override fun onModeTwo(modeTwo: String) {
                activity.ui.deviceSetBindOrTwoInOneModeTv.text = modeTwo
                activity.twoInOneModeSent = 1
            }
        })
    }
}
