/*
 * Finds the clicked view's id in buttonIds and shows the ViewPager page at that index. The click
 * is ignored when the id is absent (index -1) or the index is beyond fragmentArray.
 */
package ui.main

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.soldavel.ilightsinv2.activity.MainActivity

class TabClickListener(val activity: MainActivity) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        val id = activity.buttonIds
        val v: Int = id.indexOf(view.id)
        if (v >= 0 && v < activity.fragmentArray.size)
        {
            val viewPager = activity.ui.mainViewPager as ViewPager
            viewPager.currentItem = v
        }
    }
}
