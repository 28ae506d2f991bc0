/*
 * Finishes the schedule detail screen once the loading task completes, building one fragment for
 * the start-time items and one for the end-time items and placing them in a two-tab ViewPager
 * titled with the schedule's start and ending times. Only onComplete does work, so the item lists
 * must already be filled when it runs.
 */
package app.schedule.select

import androidx.viewpager.widget.ViewPager
import app.adapter.TabPagerAdapter
import app.dialog.BaseFragment
import app.mine.SceneRecycleFragment
import app.theme.TabColors
import app.tabs.TabIndicatorStyler
import com.google.android.material.tabs.TabLayout
import com.soldavel.ilightsinv2.activity.Schedule.ScheduleDetailActivity
import app.observer.ResultObserver
import app.result.Result

class ScheduleDetailObserver(private val activity: ScheduleDetailActivity) : ResultObserver<Result<String>>() {
    override fun onNext(value: Result<String>) {
    }

    override fun onError(throwable: Throwable) {
    }

    override fun onComplete() {
        activity.startDeviceFragment = SceneRecycleFragment(activity.startItems,  false)
        activity.endDeviceFragment = SceneRecycleFragment(activity.endItems,  false)


        val tabNames = arrayOf(activity.schedule.startTime, activity.schedule.endingTime)
        (activity.ui.sceneViewPager as ViewPager).offscreenPageLimit = 2
        val pagerAdapter = TabPagerAdapter(
            tabNames,
            arrayOf<BaseFragment>(activity.startDeviceFragment, activity.endDeviceFragment),
            activity.supportFragmentManager
        )
        (activity.ui.sceneViewPager as ViewPager).adapter = pagerAdapter
        (activity.ui.sceneViewPager as ViewPager).addOnPageChangeListener(PageChangeListener())
        (activity.ui.recyclerOrTabs as TabLayout).setupWithViewPager(activity.ui.sceneViewPager as ViewPager)

        TabIndicatorStyler.TabIndicatorConfig(activity.ui.recyclerOrTabs as TabLayout).apply {
            indicatorColor = TabColors.accentColor
            selectedColor = TabColors.accentColor
            textColor = TabColors.textColor
            applyStyle()
        }
    }
}
