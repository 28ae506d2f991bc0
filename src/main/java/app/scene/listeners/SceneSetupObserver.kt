/*
 * Sets up the scene selection screen once the background load ends. It builds the device and
 * schedule fragments from the loaded collections, places them in a two-page pager with titled
 * tabs, and styles the tab indicator. Only onComplete does work; values and errors from the task
 * are ignored.
 */
package app.scene.listeners

import com.soldavel.ilightsinv2.activity.Scene.SceneSelectDeviceActivityNew
import app.dialog.BaseFragment
import app.observer.ResultObserver
import app.result.Result
import app.theme.TabColors
import app.tabs.TabIndicatorStyler
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Observer callback for the background data-loading task in scene-select view.
 *
 * Called after [SceneDataLoader] completes - initializes adapters,
 * fragments, tab layout, and page change listeners.
 */
class SceneSetupObserver(val activity: SceneSelectDeviceActivityNew) : ResultObserver<Result<String>>() {

    override fun onComplete() {
        // refreshSelectionState runs before the fragments are created, so they are built from the
        // collections as it leaves them. The device fragment also starts as the active one.
        activity.refreshSelectionState()

        activity.deviceFragment = SceneListFragment(activity.allDevices, activity.selectedItems, activity)
        activity.scheduleFragment = ScheduleFragment(activity.lockedDevices, activity, false)
        activity.activeDeviceFragment = activity.deviceFragment

        val tabTitles = arrayOf<String>(
            activity.getString(2131820753),
            activity.getString(2131821315)
        )

        (activity.ui.sceneViewPager as ViewPager).offscreenPageLimit = 2
        // The fragment array and the title array share positions: the device page pairs with the
        // first title and the schedule page with the second. offscreenPageLimit 2 keeps both pages
        // created.
        val deviceRecyclerview = arrayOf<BaseFragment>(activity.deviceFragment, activity.scheduleFragment)
        val adapter = activity.SceneSelectPagerAdapter(
            tabTitles,
            deviceRecyclerview,
            activity.getSupportFragmentManager()
        )

        (activity.ui.sceneViewPager as ViewPager).adapter = adapter
        (activity.ui.sceneViewPager as ViewPager).addOnPageChangeListener(ScenePageChangeListener(activity))
        (activity.ui.recyclerOrTabs as TabLayout).setupWithViewPager(activity.ui.sceneViewPager as ViewPager)
        // The tabs are linked to the pager before styling, so the style applies to the tabs built
        // from the adapter.
        val tabStyle = TabIndicatorStyler.TabIndicatorConfig(activity.ui.recyclerOrTabs as TabLayout)
        tabStyle.indicatorColor = TabColors.indicator
        tabStyle.textColor = TabColors.text
        tabStyle.selectedColor = TabColors.indicator
        tabStyle.applyStyle()
    }

    override fun onNext(t: Result<String>) {
    }

    override fun onError(e: Throwable) {
    }
}
