/*
 * Item callback that stores the tapped device as the activity's selectedDevice; a null selection
 * keeps the earlier choice.
 */
package app.bind

import app.callback.ItemCallback
import app.model3.DeviceInfo
import com.soldavel.ilightsinv2.activity.Bind.TouchPanelSelectDeviceActivity

class TouchPanelDeviceSelectListener(private val activity: TouchPanelSelectDeviceActivity) :
    ItemCallback {

    override fun onItemSelected(device: DeviceInfo?) {
        if (device != null) activity.selectedDevice = device
    }
}
