/*
 * Starts the energy consumption screen from the device list, either for all devices or for the
 * single device that was tapped.
 */
package app.energy.ui

import android.content.Intent
import app.adapter.AllDeviceAdapter
import app.callback.ItemCallback
import app.model3.DeviceInfo
import com.soldavel.ilightsinv2.activity.Energy.EnergyConsumeActivity
import com.soldavel.ilightsinv2.activity.Energy.EnergyDeviceListActivity

class DeviceListItemCallback(
    private val activity: EnergyDeviceListActivity
) : AllDeviceAdapter.OnAllDeviceClickListener, ItemCallback {
    override fun onAllDeviceClick() {
        val intent = Intent(activity, EnergyConsumeActivity::class.java)
        // The key and the value are both "AllDevice", and in this case no Device extra is added.
        intent.putExtra("AllDevice", "AllDevice")
        activity.startActivity(intent)
    }

    override fun onItemSelected(device: DeviceInfo?) {
        val intent =
            Intent(activity, EnergyConsumeActivity::class.java)
        // device is nullable and is passed to the intent as it is, with no check.
        intent.putExtra("Device", device)
        activity.startActivity(intent)
    }
}
