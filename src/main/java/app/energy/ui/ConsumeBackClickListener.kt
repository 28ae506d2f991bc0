/*
 * Closes the energy consumption screen when its back control is clicked, by finishing the activity
 * passed in.
 */
package app.energy.ui

import android.view.View
import com.soldavel.ilightsinv2.activity.Energy.EnergyConsumeActivity

class ConsumeBackClickListener(
    private val activity: EnergyConsumeActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
