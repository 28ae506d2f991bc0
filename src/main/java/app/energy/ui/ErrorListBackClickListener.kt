/*
 * Closes the device error list screen when its back control is clicked, by finishing the activity.
 */
package app.energy.ui

import android.view.View
import com.soldavel.ilightsinv2.activity.Energy.EnergyDeviceErrorListActivity

class ErrorListBackClickListener(
    private val activity: EnergyDeviceErrorListActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
