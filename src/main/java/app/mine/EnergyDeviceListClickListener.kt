package app.mine

import android.view.View
import com.soldavel.ilightsinv2.activity.Energy.EnergyDeviceListActivity

/**
 * On click, opens EnergyDeviceListActivity through the settings fragment's host activity.
 */
class EnergyDeviceListClickListener(val fragment: SettingsFragment) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        fragment.baseActivity.openActivity(EnergyDeviceListActivity::class.java)
    }
}
