/*
 * Closes the test activity when the bound view is clicked.
 */
package app.test.ui

import android.view.View

import com.soldavel.ilightsinv2.activity.Test.TestActivity

class FinishTestClickListener(private val activity: TestActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
