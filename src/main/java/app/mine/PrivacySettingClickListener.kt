/*
 * Opens PrivacySettingActivity through the settings fragment's host activity on click.
 */
package app.mine

import android.view.View
import com.soldavel.ilightsinv2.activity.Setting.PrivacySettingActivity

class PrivacySettingClickListener(private val owner: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.baseActivity.openActivity(PrivacySettingActivity::class.java)
    }

}
