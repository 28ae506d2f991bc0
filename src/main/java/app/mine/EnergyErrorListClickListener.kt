package app.mine

import android.view.View
import com.soldavel.ilightsinv2.activity.Energy.EnergyDeviceErrorListActivity

/**
 * On click, opens EnergyDeviceErrorListActivity through the settings fragment's host activity.
 */
class EnergyErrorListClickListener(val fragment: SettingsFragment) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        fragment.baseActivity.openActivity(EnergyDeviceErrorListActivity::class.java)
    }
}
