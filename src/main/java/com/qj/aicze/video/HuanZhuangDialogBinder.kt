/*
 * Binds the outfit-style dialog: a close button, a tab bar wired to a pager of fragments, and a
 * create button that turns the selected page's style into a prompt for the caller. The same bean
 * and fragment list feed the tab setup, the tab listener and the pager, so the pager's current
 * item indexes into that list. Pressing create reads the page's style id, resolves its index
 * through AppSession, and passes that item's prompt to onPromptSelected before dismissing.
 */
package com.qj.aicze.video

import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.hjq.toast.Toaster
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.qj.aicze.R
import com.qj.aicze.creativeVideo.AppSession
import com.qj.aicze.creativeVideo.fragment.DancingHzPhotosFragment
import com.qj.aicze.network.bean.HzTypeResultBean
import com.qj.aicze.utils.LogUtils
import net.lucode.hackware.magicindicator.MagicIndicator

class HuanZhuangDialogBinder(
    private val activity: FragmentActivity,
    private val bean: HzTypeResultBean,
    private val list: ArrayList<Fragment>,
    private val onPromptSelected: (String) -> Unit // 回传prompt上层使用
) : OnBindView<CustomDialog>(R.layout.dialog_huanzhuang) {

    override fun onBind(dialog: CustomDialog?, v: View?) {
        v ?: return

        // 关闭按钮
        v.findViewById<View>(R.id.ivClose).setOnClickListener {
            dialog?.dismiss()
        }

        val rvTabBar = v.findViewById<RecyclerView>(R.id.tab_rv)
        val magicIndicator = v.findViewById<MagicIndicator>(R.id.tabView)
        val viewPager = v.findViewById<ViewPager>(R.id.vpPage)
        val btnCreateHz = v.findViewById<Button>(R.id.btnCreateHz)
        // A fresh runtime id keeps this pager distinct from any other view inflated from the same
        // layout; fragment pager adapters key their pages by the container's id.
        viewPager.id = View.generateViewId()

        LogUtils.d("yfg0225","Dialog layout initialized")
        VideoDialogKt.setupRecyclerViewWithCallbackOf(
            activity = activity,
            recyclerView = rvTabBar,
            dataBean = bean,
            magicIndicator = magicIndicator,
            viewPager = viewPager,
            listener = TabSelectedAction(list, activity, bean, magicIndicator, viewPager)
        )

        // Pager pages are built only when the bean has at least one type, and the pager then
        // starts on page 0.
        if (bean.data.type.isNotEmpty()) {
            VideoDialogKt.setupDialogViewPagerOf(
                activity = activity,
                dataBean = bean,
                magicIndicator = magicIndicator,
                viewPager = viewPager,
                selectedPageIndex = 0,
                rvFragments = list
            )
        }


        btnCreateHz.setOnClickListener {
            applySelectedStyle(viewPager, list, onPromptSelected, dialog, it)
        }
    }

    companion object {

        /**
         * 应用当前选中的换装风格，并回调给上层使用
         *
         * @param viewPager  当前展示的 ViewPager
         * @param fragmentList ViewPager 中对应的 Fragment 列表
         * @param onPromptSelected 选中后回调给上层使用
         * @param dialog 弹窗，用于关闭
         * @param buttonView 触发按钮
         */
        private fun applySelectedStyle(
            viewPager: ViewPager,
            fragmentList: ArrayList<Fragment>,
            onPromptSelected: (String) -> Unit,
            dialog: CustomDialog?,
            buttonView: View
        ) {
            val currentPosition = viewPager.currentItem
            // The style id comes from the current fragment's "arg_2" argument; another fragment
            // type, a missing Bundle or an out-of-range position all give 0.
            val selectedStyleId = (fragmentList.getOrNull(currentPosition) as? DancingHzPhotosFragment)
                ?.arguments
                ?.getInt("arg_2", 0)
                ?: 0


            // The id is stored before any check runs, so AppSession records it even when the
            // checks below reject the choice.
            AppSession.setSelectedStyle(selectedStyleId)

            val selectedStyleIndex = AppSession.findStyleIndex(selectedStyleId)

            // AppSession maps the id to a position, and -1 is treated as no such style; this ends
            // with the 请选择换装风格 message and leaves the dialog open.
            if (selectedStyleIndex == -1) {
                Toaster.show("请选择换装风格")
                return
            }

            if (currentPosition !in fragmentList.indices) {
                Toaster.show("请选择换装风格")
                return
            }

            // The index from AppSession picks an item from the current fragment's styleData.items.
            // For example, index 2 with only two items gives null, so the message is shown instead
            // of a prompt.
            val selectedFragment = fragmentList[currentPosition] as? DancingHzPhotosFragment
            val selectedStyle = selectedFragment?.styleData?.items
                ?.getOrNull(selectedStyleIndex)

            if (selectedStyle != null) {
                // The callback runs before dismiss, so the caller receives the prompt while the
                // dialog is still showing.
                onPromptSelected(selectedStyle.prompt)
                dialog?.dismiss()
            } else {
                Toaster.show("请选择换装风格")
            }
        }
    }

}
