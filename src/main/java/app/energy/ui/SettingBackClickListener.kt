/*
 * Closes the energy settings screen when its back control is clicked, without saving.
 */
package app.energy.ui

import android.view.View
import com.soldavel.ilightsinv2.activity.Energy.EnergySettingActivity

class SettingBackClickListener(
    private val activity: EnergySettingActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
