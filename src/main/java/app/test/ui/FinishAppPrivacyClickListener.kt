/*
 * Closes the app privacy activity when the bound view is clicked.
 */
package app.test.ui

import android.view.View

import com.soldavel.ilightsinv2.activity.Test.AppPrivacyActivity

class FinishAppPrivacyClickListener(private val activity: AppPrivacyActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
