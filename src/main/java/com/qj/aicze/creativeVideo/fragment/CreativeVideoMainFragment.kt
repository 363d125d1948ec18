/*
 * Builds a creative-video home screen with a fixed list of shortcuts at the top and, below it, a
 * pager of category pages whose categories come from a remote resource request. initView sets up
 * the filter button and fills the top list with its header shortcuts, then requests the
 * categories. The pager, its child pages, the indicator and its navigator are set up only when
 * that request succeeds. The categories are kept in aiDrawTypes so the filter dialog lists the
 * same ones, and the dialog and pager stay in step through the pager's current index. The arrow's
 * rotation is the only record of whether the dialog is showing.
 */
package com.qj.aicze.creativeVideo.fragment

import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import com.qj.aicze.R
import com.qj.aicze.aiDraw.bean.AIDrawType
import com.qj.aicze.aiDraw.bean.AIDrawTypeRsp
import com.qj.aicze.aiui.adapter.PagerAdapter
import com.qj.aicze.aiui.fragment.TypeFragment
import com.qj.aicze.aiui.fragment.BaseVBFragment
import com.qj.aicze.api.ApiClient2
import com.qj.aicze.callback.ApiCallback
import com.qj.aicze.binding.CreativeVideoMainBinding
import com.qj.aicze.creativeVideo.ui.activity.ImgToVideoLauncher
import com.qj.aicze.creativeVideo.ui.activity.PicToDanceLauncher
import com.qj.aicze.creativeVideo.ui.activity.PicToMusicLauncher
import com.qj.aicze.aiui.adapter.TabTitleAdapter as CreativeMainNavigatorAdapter
import com.qj.aicze.creativeVideo.adapter.CreativeMainTabAdapter
import com.qj.aicze.creativeVideo.adapter.CreativeMainTopAdapter
import com.qj.aicze.utils.GsonUtils
import com.qj.aicze.widget.MyCommonNavigator
import net.lucode.hackware.magicindicator.ViewPagerHelper

class CreativeVideoMainFragment : BaseVBFragment<CreativeVideoMainBinding>() {

    /**
     * These helpers are lazy and built on first use, so the navigator, which calls
     * requireContext(), is only created when initTabView runs.
     */
    private val mCreativeMainNavigatorAdapter by lazy {  CreativeMainNavigatorAdapter()}
    private val mCreativeMainTabAdapter by lazy {  CreativeMainTabAdapter()}
    private val mCreativeMainTopAdapter by lazy {  CreativeMainTopAdapter()}
    private val mMyCommonNavigator by lazy { MyCommonNavigator(requireContext()) }
    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible category page is resumed and
     * the other pages stay started.
     */
    private val mPagerAdapter by lazy { PagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) }
    /**
     * Stays null until the category request succeeds, and before then the dialog leaves the tab
     * adapter's list untouched.
     */
    private var aiDrawTypes: List<AIDrawType>? = null
    companion object {
        private const val TAG = "AIDrawFragmentV2"
        const val CHILD_TYPE_ID = "childtypeid"
        fun newInstance() = CreativeVideoMainFragment()
    }

    override fun initView() {
        super.initView()
        initListener()
        initTopView()
        reqResourceHotType()
    }

    private fun initListener() {
        // A click while the arrow is at 270 closes the open dialog instead of stacking a second
        // one, and both paths record the click.
        fun onFilterButtonClick(view: View) {
            // The arrow is turned to 270 while the type dialog is showing
            if (binding.ivArrow.rotation == 270F) {
                customDialog?.dismiss()
                GravityEngineAutoTrackHelper.trackViewOnClick(view)
                return
            }
            showTypeDialog()
            GravityEngineAutoTrackHelper.trackViewOnClick(view)
        }
        binding.filterButton.setOnClickListener {
            onFilterButtonClick(it)
        }
    }

    /**
     * Assigned inside onBind, so it is null until a dialog has been bound and then refers to the
     * most recently bound one.
     */
    private var customDialog: CustomDialog? = null
    private fun showTypeDialog() {
        val typeDialog = CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.pop_filter_tab_list) {
            override fun onBind(dialog: CustomDialog, v: View) {
                customDialog = dialog
                val rvTopList = v.findViewById<RecyclerView>(R.id.rvTagsList)
                rvTopList.adapter = mCreativeMainTabAdapter
                aiDrawTypes?.let {
                    mCreativeMainTabAdapter.setList(it)
                }
                // The highlight follows the pager, so if the user has swiped to page 3, row 3 is
                // marked when the dialog opens.
                mCreativeMainTabAdapter.setSelectedPosition(binding.viewPager.currentItem)
                // Titles and pages are built from the same list in the same order, so row i and
                // page i are always the same category.
                mCreativeMainTabAdapter.setOnItemClickListener { _ ,_ ,i->
                    dialog.dismiss()
                    mCreativeMainTabAdapter.setSelectedPosition(i)
                    binding.viewPager.currentItem = i
                }
            }
        })
        // Anchors the dialog to the bottom of the tab indicator so it drops down from the tab
        // strip.
        typeDialog.setAlignBaseViewGravity(binding.indicator, Gravity.BOTTOM)
        typeDialog.setCancelable(true)
        typeDialog.setAutoUnsafePlacePadding(false)
        // These callbacks move the arrow between 90 and 270, the value the filter toggle reads, so
        // any close that reaches onDismiss resets it.
        typeDialog.setDialogLifecycleCallback(object : DialogLifecycleCallback<CustomDialog>() {
            override fun onShow(dialog: CustomDialog?) {
                super.onShow(dialog)
                binding.ivArrow.rotation = 270F
            }

            override fun onDismiss(dialog: CustomDialog?) {
                super.onDismiss(dialog)
                binding.ivArrow.rotation = 90F
            }
        })
    }

    private fun initTopView() {
        // Despite its name, rvTopList holds the top adapter itself, not a RecyclerView.
        val rvTopList = mCreativeMainTopAdapter
        val headerView = layoutInflater.inflate(R.layout.layout_header_creatve_video, binding.rvTop, false)
        initHeaderView(headerView)
        rvTopList.addHeaderView(headerView)
        binding.rvTop.adapter = rvTopList
        // The top items come from the adapter's own getTopItems, so this list does not wait on the
        // network request.
        mCreativeMainTopAdapter.setList(rvTopList.getTopItems())
        rvTopList.setOnItemClickListener { a, v, p-> onTopItemClick(a, v, p) }
    }

    private fun initHeaderView(view: View?) {
        // Each lookup uses a safe call, so a header layout missing one of these ids just has no
        // handler for that view.
        view?.run {
            view.findViewById<View>(R.id.ivImgToVideo)?.setOnClickListener {
                onImgToVideoClick(it)
            }
            view.findViewById<View>(R.id.ivPicToDance)?.setOnClickListener {
                onPicToDanceClick(it)
            }
            view.findViewById<View>(R.id.ivPicToMusic)?.setOnClickListener {
                onPicToMusicClick(it)
            }
        }
    }

    private fun onTopItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            // Destructuring takes the item's fourth and fifth components: the activity class to
            // open and an optional bundle of extras.
            val (_, _, _, moduleClass, extras) = mCreativeMainTopAdapter.getItem(position)
            val intent = Intent(requireContext(), moduleClass)

            extras?.let {
                intent.putExtras(it)
            }

            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("功能开发中...")
        }
    }

    /**
     * Each shortcut handler opens its screen through a launcher with the host activity and then
     * records the click.
     */
    private fun onPicToDanceClick(view: View) {
        val mainActivity = requireActivity()
        PicToDanceLauncher.start(mainActivity)
        GravityEngineAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onImgToVideoClick(view: View) {
        val mainActivity = requireActivity()
        ImgToVideoLauncher.start(mainActivity)
        GravityEngineAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onPicToMusicClick(view: View) {
        val mainActivity = requireActivity()
        PicToMusicLauncher.start(mainActivity)
        GravityEngineAutoTrackHelper.trackViewOnClick(view)
    }

    private fun reqResourceHotType() {
        ApiClient2.requestResource(
            requireContext(),
            "1254", "", object :
            ApiCallback {
                // On failure only a toast appears, and the pager keeps no adapter and no pages.
                override fun onFailed(result: String) {
                    showToast("数据异常")
                }

                override fun onSuccess(data: String) {
                    val result = GsonUtils.jsonToBean(data, AIDrawTypeRsp::class.java)
                    // A response without types leaves the pager unbuilt, while an empty list still
                    // builds a pager with no pages.
                    result.types?.let {
                        aiDrawTypes = it
                        initTabView(it)
                    }
                }
            })
    }

    private fun initTabView(it: List<AIDrawType>) {
        val fragments = ArrayList<Fragment>()
        val categoryTitles = getCategoryTitles(it)

        // Each page gets its category's typeid, or an empty string when the typeid is null.
        it.forEach { topic ->
            fragments.add(TypeFragment.newInstance(topic.typeid.orEmpty(), false))
        }

        mPagerAdapter.setFragments(fragments)
        binding.viewPager.adapter = mPagerAdapter
        // The limit equals the page count, so once created every page is kept alive, for example 6
        // pages for 6 categories.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.viewPager.currentItem = 0
        // The navigator adapter gets the pager and the titles before it is attached, and
        // ViewPagerHelper.bind then forwards pager scrolls and selections to the indicator.
        mCreativeMainNavigatorAdapter.bindViewPager(binding.viewPager)
        mCreativeMainNavigatorAdapter.setTitles(categoryTitles)
        mMyCommonNavigator.adapter = mCreativeMainNavigatorAdapter
        binding.indicator.navigator = mMyCommonNavigator
        binding.indicator.onPageSelected(0)
        mMyCommonNavigator.setSkimOver(true)
        ViewPagerHelper.bind(binding.indicator, binding.viewPager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {})
    }

    private fun getCategoryTitles(it: List<AIDrawType>): List<String> {
        // Null names become empty strings, so the titles stay the same length and order as the
        // pages.
        val categoryTitles = it.map { topic ->
            topic.name.orEmpty()
        }
        return categoryTitles
    }
}
