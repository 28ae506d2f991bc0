/*
 * Opens the app privacy screen from the privacy settings activity on click, through the activity's
 * openActivity helper.
 */
package app.privacy.ui

import android.view.View

import com.soldavel.ilightsinv2.activity.Setting.PrivacySettingActivity
import com.soldavel.ilightsinv2.activity.Test.AppPrivacyActivity

class OpenAppPrivacyClickListener(private val activity: PrivacySettingActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.openActivity(AppPrivacyActivity::class.java)
    }
}
