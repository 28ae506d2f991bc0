/*
 * Opens the picker dialog, starting from the current input voltage and its option list. The
 * choice's index in that list goes into inputVoltageSent, and its text goes into the label.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.activity.Device.DeviceSettingParamsActivity
import callback.PercentPickerCallback

class InputVoltageClickListener(
    val activity: DeviceSettingParamsActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.showPercentDialog(
            activity.inputVoltage,
            activity.inputVoltageOptions,
            object : PercentPickerCallback {
                override fun onPercentSelected(percent: String) {
                    // indexOf gives -1 if the returned string is not one of inputVoltageOptions.
                    activity.inputVoltageSent = activity.inputVoltageOptions.indexOf(percent)
                    activity.ui.deviceInputVoltageTv.text = percent
                }
            })
    }
}
