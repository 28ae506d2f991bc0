/*
 * Click handler that closes the device settings activity by calling finish on it.
 */
package app.device.settings

import android.view.View
import com.soldavel.ilightsinv2.activity.Device.DeviceSettingParamsActivity

class FinishClickListener(
    val activity: DeviceSettingParamsActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.finish()
    }
}
