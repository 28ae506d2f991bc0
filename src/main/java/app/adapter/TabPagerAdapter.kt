/*
 * Backs a tabbed ViewPager with a fixed array of fragments and a parallel array of titles that
 * uses the same positions. titles must be at least as long as fragments. Only the visible page's
 * fragment is resumed, because of BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.dialog.BaseFragment

class TabPagerAdapter(private val titles: Array<String>, private val fragments: Array<BaseFragment>, fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
