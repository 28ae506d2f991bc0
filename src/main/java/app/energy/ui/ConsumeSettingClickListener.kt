/*
 * Opens the energy settings screen when clicked, through the activity's openActivity helper,
 * leaving the consumption screen in place.
 */
package app.energy.ui

import android.view.View
import com.soldavel.ilightsinv2.activity.Energy.EnergyConsumeActivity
import com.soldavel.ilightsinv2.activity.Energy.EnergySettingActivity

class ConsumeSettingClickListener(
    private val activity: EnergyConsumeActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.openActivity(EnergySettingActivity::class.java)
    }
}
