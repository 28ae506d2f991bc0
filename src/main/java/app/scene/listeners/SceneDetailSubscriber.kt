/*
 * Builds the scene detail screen once SceneDetailLoader has filled the activity. onComplete
 * creates a device tab from pendingItems and a read-only schedule tab from devices, puts both in
 * the view pager and links the tab bar to it. onNext and onError do nothing.
 */
package app.scene.listeners

import app.adapter.TabPagerAdapter
import app.dialog.BaseFragment
import app.mine.SceneRecycleFragment
import app.theme.TabColors
import com.soldavel.ilightsinv2.R
import com.soldavel.ilightsinv2.activity.Scene.SceneDetailActivity
import app.observer.ResultObserver
import app.result.Result
import app.tabs.TabIndicatorStyler

class SceneDetailSubscriber(private val activity: SceneDetailActivity) : ResultObserver<Result<String>>() {
    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
        activity.sceneDeviceFragment = SceneRecycleFragment(activity.pendingItems, true)
        // No listener is passed and readOnly is true, so this tab shows schedules without
        // reporting changes.
        activity.sceneScheduleFragment = ScheduleFragment(activity.devices, null, true)
        val titleList = arrayOf(activity.getString(R.string.scene_devices), activity.getString(R.string.schedule))
        // Keeps both pages alive while switching; titleList order must match the fragment array.
        activity.ui.sceneViewPager.offscreenPageLimit = 2
        activity.ui.sceneViewPager.adapter = TabPagerAdapter(titleList, arrayOf<BaseFragment>(activity.sceneDeviceFragment, activity.sceneScheduleFragment), activity.supportFragmentManager)
        activity.ui.sceneViewPager.addOnPageChangeListener(ScenePageChangeListener2())
        activity.ui.recyclerOrTabs.setupWithViewPager(activity.ui.sceneViewPager)
        TabIndicatorStyler.TabIndicatorConfig(activity.ui.recyclerOrTabs).apply {
            selectedColor = TabColors.selected
            unselectedColor = TabColors.defaultText
            underlineColor = TabColors.selected
        }.install()
    }

    override fun onNext(t: Result<String>) {
    }
}
