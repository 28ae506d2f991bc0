/*
 * Selects test colour mode 2 on the test activity when clicked; the sibling listeners pass the
 * other values.
 */
package app.test.ui

import android.view.View

import com.soldavel.ilightsinv2.activity.Test.TestActivity

class SetTestModeTwoClickListener(private val activity: TestActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.updateColorSelection(2)
    }
}
