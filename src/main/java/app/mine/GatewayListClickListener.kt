package app.mine

import android.content.Intent
import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.GatewayListActivity

/**
 * On click, starts GatewayListActivity from the settings fragment's host activity with the boolean
 * extra "Gateway" set to false.
 */
class GatewayListClickListener(val fragment: SettingsFragment) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        val intent = Intent(fragment.baseActivity, GatewayListActivity::class.java)
        intent.putExtra("Gateway", false)
        fragment.baseActivity.startActivity(intent)
    }
}
