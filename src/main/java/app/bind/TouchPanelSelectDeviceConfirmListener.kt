/*
 * Returns selectedDevice to the caller under the extra key "Device" with result code 1, then
 * closes the screen.
 */
package app.bind

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Bind.TouchPanelSelectDeviceActivity

class TouchPanelSelectDeviceConfirmListener(private val activity: TouchPanelSelectDeviceActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        val intent = Intent()

        intent.putExtra("Device", activity.selectedDevice)

        activity.setResult(1, intent)

        activity.finish()
    }
}
