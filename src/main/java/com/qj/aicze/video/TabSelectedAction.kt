/*
 * Handles a tab selection at a position. It refreshes each DancingHzPhotosFragment, then passes
 * the whole list to VideoDialogKt.refreshAllFragmentsOf and clears the AppSession selection.
 * Finally it rebuilds the pager and indicator through setupDialogViewPagerOf with that position.
 */
package com.qj.aicze.video

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.qj.aicze.creativeVideo.fragment.DancingHzPhotosFragment
import com.qj.aicze.network.bean.HzTypeResultBean
import com.qj.aicze.creativeVideo.AppSession
import net.lucode.hackware.magicindicator.MagicIndicator

class TabSelectedAction(
    private val fragments: ArrayList<Fragment>,
    private val activity: FragmentActivity,
    private val bean: HzTypeResultBean,
    private val indicator: MagicIndicator,
    private val pager: ViewPager
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Fragments of other types are skipped here but are still included in the list-wide
        // refresh below.
        fragments.forEach {
            if (it is DancingHzPhotosFragment) {
                it.refreshData()
            }
        }
        VideoDialogKt.refreshAllFragmentsOf(fragments)
        // Clearing comes after both refreshes and before the pager is set up again with the same
        // fragments list.
        AppSession.clearSelection()
        VideoDialogKt.setupDialogViewPagerOf(
            activity,
            bean,
            indicator,
            pager,
            position,
            fragments
        )
    }
}
