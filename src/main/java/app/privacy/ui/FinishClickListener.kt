/*
 * Closes the privacy settings activity when the bound view is clicked.
 */
package app.privacy.ui

import android.view.View

import com.soldavel.ilightsinv2.activity.Setting.PrivacySettingActivity

class FinishClickListener(private val activity: PrivacySettingActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
