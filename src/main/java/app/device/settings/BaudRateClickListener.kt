/*
 * Opens the activity's picker dialog for the baud rate. When the user picks an option, it records
 * the option's position in the option list and shows the chosen text.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.activity.Device.DeviceSettingParamsActivity
import callback.PercentPickerCallback

class BaudRateClickListener(
    val activity: DeviceSettingParamsActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.showPercentDialog(
            activity.baudRate,
            activity.baudRateOptions,
            object : PercentPickerCallback {
                override fun onPercentSelected(percent: String) {
                    // This stores the option's index, not its text. A string that is not in
                    // baudRateOptions yields -1.
                    activity.baudRateSent = activity.baudRateOptions.indexOf(percent)
                    activity.ui.deviceBaudRateTv.text = percent
                }
            })
    }
}
