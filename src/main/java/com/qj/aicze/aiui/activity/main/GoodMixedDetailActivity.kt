/*
 * Shows the detail screen for the GoodMixeds item passed in the intent: its cover, its name and
 * one tab per footage returned by the "1222" request. Each tab holds a FootageResourceFragment,
 * and the pager and indicator are built only when that response arrives, so both buttons depend on
 * those fragments existing. Auto-match posts every fragment's resource map and forwards the
 * returned resource ids to GoodsMixedCreateActivity. Manual create gathers each fragment's
 * selected ids, but first moves to any tab that has no selection yet. Per-tab selection lives in
 * the IndicatorAdapter and is updated by "refresh" RxBus events, which also update the create
 * button's count.
 */
package com.qj.aicze.aiui.activity.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.bumptech.glide.Glide
import com.cyranor.camera.utils.DebugLog
import com.gyf.immersionbar.ImmersionBar
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.qj.aicze.BaseApplication
import com.qj.aicze.R
import com.qj.aicze.aiui.activity.BaseVBActivity
import com.qj.aicze.aiui.activity.tools.GoodsMixedCreateActivity
import com.qj.aicze.aiui.adapter.IndicatorAdapter
import com.qj.aicze.aiui.adapter.PagerAdapter
import com.qj.aicze.aiui.fragment.FootageResourceFragment
import com.qj.aicze.api.ApiCallbacks
import com.qj.aicze.api.ApiClient2
import com.qj.aicze.binding.ActivityGoodMixedDetailV2Binding
import com.qj.aicze.event.RefreshEvent
import com.qj.aicze.network.bean.AutoMatchResourceRsp
import com.qj.aicze.network.bean.Footage
import com.qj.aicze.network.bean.GoodMixedLensRsp
import com.qj.aicze.network.bean.GoodMixeds
import com.qj.aicze.utils.GsonUtils
import com.qj.aicze.widget.MyCommonNavigator
import com.shuyu.gsyvideoplayer.GSYVideoManager
import net.lucode.hackware.magicindicator.ViewPagerHelper

class GoodMixedDetailActivity :
    BaseVBActivity<ActivityGoodMixedDetailV2Binding>() {

    /**
     * Read from the intent in requestGoodMixedLens and passed unchanged to
     * GoodsMixedCreateActivity by both buttons.
     */
    private var mGoodMixeds: GoodMixeds? = null

    private var goodMixedLensRsp: GoodMixedLensRsp? = null
    /**
     * Both lists are appended to by initTabView and never cleared.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = mutableListOf<String>()
    /**
     * Holds the selection state of each tab and supplies the counts shown on the create button.
     */
    private val mGoodMixedDetailNavigatorAdapter by lazy {
        IndicatorAdapter()
    }

    private val mPagerAdapter by lazy {
        // With this behavior only the visible fragment reaches the resumed lifecycle state; the
        // others stop at started.
        PagerAdapter(
            supportFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        )
    }

    private val mMyCommonNavigator by lazy {
        MyCommonNavigator(this)
    }

    /**
     * Request body for auto-match; each click overwrites its "footageresource" entry, so repeated
     * clicks reuse the same map.
     */
    private var params: MutableMap<String, Any> = mutableMapOf()

    /**
     * For example, two of five tabs selected gives "(2/5)".
     */
    private fun setBtnSelectText(count: Int, total: Int) {
        binding.createBtn.text = "自选分镜创作($count/$total)"
    }

    private fun buildFragmentParams(fragments: List<Fragment>): List<Map<String, Any>> {
        // Yields one map per fragment in pager order, which requires every fragment to be a
        // FootageResourceFragment.
        return fragments.map { (it as FootageResourceFragment).getFootageResourceMap() }
    }

    private fun requestAutoMatch(params: Map<String, Any>) {
        ApiClient2.request(
            BaseApplication.getInstance(),
            "1225",
            GsonUtils.beanToJson(params),
            object : ApiCallbacks.ApiCallback {

                override fun onFailed(message: String?) {
                    // Loading is dismissed on failure and on success, so the dialog shown by
                    // autoMatchBtn is always closed.
                    dismissLoading()
                }

                override fun onSuccess(data: String?) {
                    dismissLoading()
                    // An empty body or a non-zero code ends here without feedback; loading is
                    // already dismissed.
                    if (data.isNullOrEmpty()) {
                        return
                    }
                    val result =
                        GsonUtils.buildGson().fromJson(data, AutoMatchResourceRsp::class.java)
                    if (result.code != 0) {
                        return
                    }
                    // Null items are dropped and the id lists are flattened, so items with [3, 4]
                    // and null give [3, 4].
                    result.data?.let { resources ->
                        GoodsMixedCreateActivity.startWithResources(
                            this@GoodMixedDetailActivity,
                            ArrayList(resources.filterNotNull().flatMap { item ->
                                item.resourceid ?: emptyList()
                            }),
                            mGoodMixeds
                        )
                    }
                }
            }
        )
    }

    private fun requestGoodMixedLens() {
        mGoodMixeds = intent?.getSerializableExtra(GOOD_MIXEDS) as GoodMixeds
        Glide.with(this)
            .load(mGoodMixeds?.coverurl).error(R.mipmap.icon_good_mixed_pic_error)
            .into(binding.coverImage)
        binding.nameView.text = mGoodMixeds?.name
        val map: MutableMap<String, Any> = HashMap()
        // An empty string is sent when sampleid is null.
        map["sampleid"] = mGoodMixeds?.sampleid ?: ""

        ApiClient2.request(
            BaseApplication.getInstance(), "1222", GsonUtils.beanToJson(map),
            object : ApiCallbacks.ApiCallback {
                override fun onFailed(message: String?) {
                    super.onFailed(message)
                }

                override fun onSuccess(data: String?) {
                    if (!data.isNullOrEmpty()) {
                        val gson = GsonUtils.buildGson()
                        goodMixedLensRsp = gson.fromJson(data, GoodMixedLensRsp::class.java)
                        // Tabs are built only when code is 0 and footage is non-null; otherwise
                        // the pager stays empty.
                        goodMixedLensRsp?.let { it ->
                            if (it.code == 0) {
                                it.data?.footage?.let { footages ->
                                    initTabView(footages)
                                }
                            }
                        }
                    }
                }
            })
    }

    private fun initListener() {
        binding.autoMatchBtn.setOnClickListener {
            // Before the lens response arrives there are no fragments, and an empty list is sent.
            val footageResources = buildFragmentParams(mPagerAdapter.fragments)
            showLoading("智能匹配镜头中...")
            params["footageresource"] = footageResources
            requestAutoMatch(params)
        }

        binding.createBtn.setOnClickListener {
            // Holds Int? because resourceid can be null; nulls are filtered out before launch.
            val selected = ArrayList<Int?>()
            val footageFragments = mPagerAdapter.fragments
                .filterIsInstance<FootageResourceFragment>()
            for (fragment in footageFragments) {
                selected.addAll(fragment.getSelectedResources().map { it.resourceid })
            }
            // When this returns true, only the toast is shown and nothing is launched.
            if (mGoodMixedDetailNavigatorAdapter.selectNextUnselected(binding.viewPager)) {
                showToast("还有未选择的视频~")
                return@setOnClickListener
            }
            DebugLog.log(this, "自选参数req-----:${selected}")
            GoodsMixedCreateActivity.startWithResources(
                this,
                ArrayList(selected.filterNotNull()),
                mGoodMixeds
            )
        }
    }

    private fun getCategoryTitles(categoryData: List<Footage>): List<String> {
        val titles = mutableListOf<String>()
        for (category in categoryData) {
            category.let {
                titles.add(it.name ?: "")
            }
        }
        return titles
    }

    private fun initTabView(categoryData: List<Footage>) {
        // Tab titles are numbered from 1 and ignore footage names, so three footages give three
        // titles ending in 1, 2 and 3.
        for (i in categoryData.indices){
            titles.add("镜头${i+1}")
        }
        setBtnSelectText(0, titles.size)
        for (category in categoryData) {
            // A missing footageid becomes -1.
            fragments.add(FootageResourceFragment.newInstance(category.footageid ?: -1))
        }
        mPagerAdapter.setFragments(fragments)
        binding.viewPager.adapter = mPagerAdapter
        // Keeping every page alive preserves each fragment's selections across tab switches and
        // keeps them reachable through mPagerAdapter.fragments for the buttons.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.viewPager.currentItem = 0
        mGoodMixedDetailNavigatorAdapter.bindViewPager(binding.viewPager)
        mGoodMixedDetailNavigatorAdapter.setTitles(titles)
        mMyCommonNavigator.adapter = mGoodMixedDetailNavigatorAdapter
        binding.indicator.navigator = mMyCommonNavigator
        binding.indicator.onPageSelected(0)
        mMyCommonNavigator.isSkimOver = true
        // Keeps the indicator in step with pager scrolling and page changes.
        ViewPagerHelper.bind(binding.indicator, binding.viewPager)
    }

    override fun initTitleBar() {
        // Paired with the RxBus call in onDestroy; onRefresh receives events only in between.
        RxBus.get().register(this)
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(false).keyboardMode(16).init()
        setTitleText("素材详情")
        // The lens request starts here, so the tabs appear asynchronously after the title bar is
        // set up.
        requestGoodMixedLens()
        initListener()
    }

    override fun onBackPressed() {
        // If a video is full screen, back first leaves full screen and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
        // Releases every player so that no video keeps playing after the screen closes.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause();
    }

    @Subscribe(
        thread = EventThread.MAIN_THREAD,
        tags = [Tag(value = "refresh")],
    )
    fun onRefresh(refresh: RefreshEvent) {
        // Only the current tab is updated, so the event is taken to come from the visible
        // fragment.
        if (refresh.shouldRefresh()) {
            val currentIndex = binding.viewPager.currentItem
            mGoodMixedDetailNavigatorAdapter.setItemSelected(currentIndex, refresh.isSelected())
            setBtnSelectText(
                mGoodMixedDetailNavigatorAdapter.countSelected(),
                mGoodMixedDetailNavigatorAdapter.count
            )
        }
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume();
    }

    companion object {
        const val GOOD_MIXEDS = "goodMixeds"
    }
}
