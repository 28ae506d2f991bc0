/*
 * Opens the activity's three-option dialog. It stores the chosen integer in resetTimeSent and also
 * shows it as the label text.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.base.DialogCallback
import com.soldavel.ilightsinv2.activity.Device.DeviceSettingParamsActivity

class ResetTimeClickListener(
    val activity: DeviceSettingParamsActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.showThreeOptionDialog(object : DialogCallback() {
            override fun onOptionSelected(value: Int) {
                activity.resetTimeSent = value
                // The label shows the raw number, so a choice of 2 appears as "2".
                activity.ui.deviceSetResetTimeTv.text = value.toString()
            }
        })
    }
}
