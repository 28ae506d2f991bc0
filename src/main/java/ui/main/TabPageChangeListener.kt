/*
 * Keeps the tab buttons in step with page changes by checking the RadioGroup button at the
 * selected page's index in buttonIds. The scroll callbacks do nothing.
 */
package ui.main

import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import com.soldavel.ilightsinv2.activity.MainActivity

class TabPageChangeListener(val activity: MainActivity) : ViewPager.OnPageChangeListener
{
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    {

    }

    override fun onPageSelected(position: Int)
    {
        val list = activity.ui.inputView as RadioGroup
        list.check(activity.buttonIds[position])
    }

    override fun onPageScrollStateChanged(state: Int)
    {

    }
}
