/* Pages of the outfit dialog's pager: one fragment and title each; item ids carry the rebuild's refreshTrigger so a rebuilt pager gets fresh pages. */
package com.qj.aicze.video

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

class DialogPagerAdapter(
    private val fragments: List<Fragment>,
    private val titles: List<String>,
    private val rvVideoPromptParentId: Long,
    private val viewPager: ViewPager,
    private val refreshTrigger: Long,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    override fun getItemId(position: Int): Long = refreshTrigger + position
}
