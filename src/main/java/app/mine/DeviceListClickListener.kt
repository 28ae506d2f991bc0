/*
 * Opens DeviceListActivity through the settings fragment's host activity on click.
 */
package app.mine

import android.view.View
import com.soldavel.ilightsinv2.activity.Device.DeviceListActivity

class DeviceListClickListener(private val owner: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.baseActivity.openActivity(DeviceListActivity::class.java)
    }
}
