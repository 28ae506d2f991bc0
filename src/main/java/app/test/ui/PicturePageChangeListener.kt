/*
 * Keeps the pager activity's startIndex equal to the selected page, which SetPictureClickListener
 * later uses to choose the picture to post; the scroll callbacks do nothing.
 */
package app.test.ui

import androidx.viewpager.widget.ViewPager

import com.soldavel.ilightsinv2.activity.Test.PictureViewPagerActivity

class PicturePageChangeListener(private val activity: PictureViewPagerActivity) : ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        activity.startIndex = position
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
