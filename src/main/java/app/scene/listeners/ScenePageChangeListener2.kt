/*
 * Implements every ViewPager page-change callback with an empty body, so registering it on the
 * scene pager has no effect.
 */
package app.scene.listeners

import androidx.viewpager.widget.ViewPager

class ScenePageChangeListener2 : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }
}
