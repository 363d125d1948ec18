/* Pages of the outfit pager rebuilt on a type change: one fragment and title each, keyed by the parent id and position. */
package com.qj.aicze.video

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

class UpdatePagerAdapter(
    private val fragments: List<Fragment>,
    private val titles: List<String>,
    private val parentId: Long,
    private val viewPager: ViewPager,
    private val activity: FragmentActivity,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    override fun getItemId(position: Int): Long = parentId * 1000 + System.identityHashCode(fragments[position])
}
