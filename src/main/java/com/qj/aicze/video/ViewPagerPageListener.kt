/*
 * On each page change, stores the selected fragment's "arg_2" integer argument in AppSession. It
 * stores 0 when the position is out of range, the fragment is not a DancingHzPhotosFragment, or it
 * has no arguments.
 */
package com.qj.aicze.video

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.qj.aicze.creativeVideo.fragment.DancingHzPhotosFragment
import com.qj.aicze.creativeVideo.AppSession

class ViewPagerPageListener(private val fragments: ArrayList<Fragment>) :
    ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val dancingHzPhotosFragment = fragments.getOrNull(position) as? DancingHzPhotosFragment
        AppSession.setPageIndex(dancingHzPhotosFragment?.arguments?.getInt("arg_2", 0) ?: 0)
    }
}
