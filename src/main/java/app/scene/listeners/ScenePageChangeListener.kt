/*
 * Reacts to page switches in the device-selection pager. Page 0 refreshes the selection state and
 * shows the select-edit bar; every other page refreshes the schedule count and hides that bar.
 */
package app.scene.listeners

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.soldavel.ilightsinv2.activity.Scene.SceneSelectDeviceActivityNew

class ScenePageChangeListener(@JvmField val activity: SceneSelectDeviceActivityNew) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(p0: Int) {}

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}

    override fun onPageSelected(position: Int) {
        if (position == 0) {
            activity.refreshSelectionState()
            activity.ui.selectEditLayout.visibility = View.VISIBLE
        } else {
            activity.refreshScheduleCount()
            activity.ui.selectEditLayout.visibility = View.GONE
        }
    }
}
