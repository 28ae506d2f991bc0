/*
 * Finishes the picture pager activity on click, without posting any picture event.
 */
package app.test.ui

import android.view.View

import com.soldavel.ilightsinv2.activity.Test.PictureViewPagerActivity

class FinishPictureViewPagerClickListener(private val activity: PictureViewPagerActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
