/*
 * Page change listener for a ViewPager whose three callbacks are all empty, so scrolling and
 * selecting pages trigger no extra work.
 */
package app.schedule.select

import androidx.viewpager.widget.ViewPager

class PageChangeListener: ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
