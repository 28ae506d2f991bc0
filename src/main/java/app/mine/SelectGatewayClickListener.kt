/*
 * Opens SelectGatewayActivity through the settings fragment's host activity when the item is
 * clicked.
 */
package app.mine

import android.view.View
import com.soldavel.ilightsinv2.activity.Gateway.SelectGatewayActivity

class SelectGatewayClickListener(private val owner: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.baseActivity.openActivity(SelectGatewayActivity::class.java)
    }
}
