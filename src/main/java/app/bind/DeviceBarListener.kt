/*
 * Sends both toolbar buttons of the device picker through the activity's onBackPressed. Leaving
 * with the current pick therefore follows the same path as the system back key.
 */
package app.bind

import android.view.View
import com.soldavel.ilightsinv2.activity.Bind.greenpower.GreenPowerSixPanelSelectDeviceActivity

/**
 * Toolbar buttons of the green power device picker: 0 is the left (OK/back) button, 1 the save
 * button. The picker only chooses a device, so both hand the current pick back to the panel
 * screen the way the back key does.
 */
class DeviceBarListener(private val activity: GreenPowerSixPanelSelectDeviceActivity, private val button: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
