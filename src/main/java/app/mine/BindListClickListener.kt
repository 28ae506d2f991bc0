/*
 * Opens BindListActivity through the settings fragment's host activity on click.
 */
package app.mine

import android.view.View
import com.soldavel.ilightsinv2.activity.Bind.BindListActivity

class BindListClickListener(private val owner: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.baseActivity.openActivity(BindListActivity::class.java)
    }

}
