/*
 * Records the device picked in the six-scene device list as the activity's current device. A null
 * selection is ignored, so the previous choice stays in place.
 */
package app.bind

import app.callback.ItemCallback
import app.model3.DeviceInfo
import com.soldavel.ilightsinv2.activity.Bind.SixScenePanelSelectDeviceActivity

//=================================================================
class SixScenePanelDeviceCallback(private val activity:SixScenePanelSelectDeviceActivity):ItemCallback{
//=================================================================
    override fun onItemSelected(device: DeviceInfo?) {
        if (device == null) return
        activity.device = device
    }
}
