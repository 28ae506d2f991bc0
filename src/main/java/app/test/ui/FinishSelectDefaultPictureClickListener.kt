/*
 * Finishes the default picture selection activity on click, without posting any picture event.
 */
package app.test.ui

import android.view.View

import com.soldavel.ilightsinv2.activity.Test.SelectDefaultPictureActivity

class FinishSelectDefaultPictureClickListener(private val activity: SelectDefaultPictureActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
