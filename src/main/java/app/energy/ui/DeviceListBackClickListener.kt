/*
 * Closes the energy device list screen when its back control is clicked, by finishing the
 * activity.
 */
package app.energy.ui

import android.view.View
import com.soldavel.ilightsinv2.activity.Energy.EnergyDeviceListActivity

class DeviceListBackClickListener(
    private val activity: EnergyDeviceListActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
