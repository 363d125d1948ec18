/*
 * Shows a tabbed library of copywriting categories that share one search box. When the title bar
 * is set up, it wires the search button, the keyboard search action and a text watcher, then
 * requests the category list from the "1229" endpoint. On success each category becomes one
 * CopywritingFragment page and one tab title, in the same order. Search and filter events are
 * forwarded to every CopywritingFragment held by the pager adapter, so pages exist to receive them
 * only after that request succeeds.
 */
package com.qj.aicze.emotionalTweet.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.google.gson.Gson
import com.qj.aicze.aiui.activity.BaseVBActivity
import com.qj.aicze.aiui.adapter.PagerAdapter
import com.qj.aicze.api.ApiCallbacks
import com.qj.aicze.api.ApiClient2
import com.qj.aicze.binding.ActivityEmotionalTextBinding
import com.qj.aicze.emotionalTweet.adapter.EmotionalResTabAdapter
import com.qj.aicze.emotionalTweet.ui.fragment.CopywritingFragment
import com.qj.aicze.network.bean.CopywritingLibraryType
import com.qj.aicze.network.bean.CopywritingLibraryTypeRsp
import com.qj.aicze.utils.GsonUtils
import com.qj.aicze.utils.LogUtils
import com.qj.aicze.widget.MyCommonNavigator
import net.lucode.hackware.magicindicator.ViewPagerHelper

class EmotionalTwTextActivity : BaseVBActivity<ActivityEmotionalTextBinding>() {


    private val mEmotionalResTabAdapter: EmotionalResTabAdapter by lazy {
        EmotionalResTabAdapter()
    }
    private val mPagerAdapter: PagerAdapter by lazy {
        PagerAdapter(
            supportFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        )
    }
    private val mMyCommonNavigator: MyCommonNavigator by lazy {
        MyCommonNavigator(this)
    }


    /**
     * Fragments and titles both come from the same list in the same order, so tab i always labels
     * page i; a null list gives no pages and no titles, and a null typeid becomes an empty string.
     */
    private fun setupPagerAndTabs(list: List<CopywritingLibraryType>?) {
        val fragments = mutableListOf<Fragment>()
        val titles = getCategoryTitles(list)

        list?.forEach { copywritingLibraryType ->
            fragments.add(
                CopywritingFragment.newInstance(
                    copywritingLibraryType.typeid
                        ?: ""
                )
            )
        }

        mPagerAdapter.fragments = fragments
        val viewPager: ViewPager = binding.viewPager
        viewPager.apply {
            adapter = mPagerAdapter
            // Setting the limit to the page count keeps every category fragment retained while
            // another tab is shown, at the cost of holding all of them in memory.
            offscreenPageLimit = fragments.size
            currentItem = 0
        }

        // The tab adapter gets the pager and titles before it is attached to the navigator below,
        // so the navigator builds its tabs from a filled adapter.
        mEmotionalResTabAdapter.bindViewPager(viewPager)
        mEmotionalResTabAdapter.setTitles(titles)

        mMyCommonNavigator.isAdjustMode = false
        mMyCommonNavigator.adapter = mEmotionalResTabAdapter
        binding.magicIndicator.apply {
            navigator = mMyCommonNavigator
            onPageSelected(0)  // Ensure the initial page is selected
        }

        mMyCommonNavigator.isSkimOver = true
        // Binding makes the pager's scrolls and page selections drive the indicator, so swiping
        // moves the highlighted tab.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    /** 抽取标题列表 */
    private fun getCategoryTitles(list: List<CopywritingLibraryType>?): List<String> {
        // Null names map to empty titles rather than being dropped, which keeps the title count
        // equal to the fragment count.
        return list?.map { it.name ?: "" }?.toMutableList() ?: mutableListOf()
    }


    private fun reqCopywritingLibraryType() {
        // The empty map serialises to an empty JSON object as the request body.
        val map = HashMap<String, Any>()
        ApiClient2.requestData(
            this,
            "1229",
            Gson().toJson(map),
            object : ApiCallbacks.ApiCallback {
                override fun onSuccess(result: String) {
                    val typeRsp = GsonUtils.buildGson()
                        .fromJson(result, CopywritingLibraryTypeRsp::class.java)

                    // Pages are built only when both data and type are non-null; otherwise, as on
                    // failure, no tabs are shown.
                    typeRsp.data?.type?.let { setupPagerAndTabs(it) }
                }

                override fun onFailed(result: String) {

                }
            })
    }

    override fun initTitleBar() {
        applyStatusBarImmersion(binding.includeTitleBar.root)
        setTitle("文案库")


        // Every CopywritingFragment page is told to search, not just the visible one; other
        // fragment types are skipped.
        binding.btnSearch.setOnClickListener { view ->
            mPagerAdapter.fragments.forEach { fragment: Fragment? ->
                if (fragment is CopywritingFragment) {
                    fragment.search()
                }
            }
            GravityEngineAutoTrackHelper.trackViewOnClick(view)
        }
        binding.etSearchInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mPagerAdapter.fragments.forEach { fragment: Fragment? ->
                    if (fragment is CopywritingFragment) {
                        fragment.search()
                    }
                }
                // Returning true consumes the search action; any other action returns false so the
                // editor's default handling still runs.
                return@setOnEditorActionListener true
            }
            false
        }

        binding.etSearchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Each edit, including clearing the box, passes the whole current text to every page's
            // filter.
            override fun afterTextChanged(s: Editable?) {
                LogUtils.d("TAG", "addTextChangedListener: $s")
                mPagerAdapter.fragments.forEach { fragment: Fragment? ->
                    if (fragment is CopywritingFragment) {
                        fragment.filter(s.toString())
                    }
                }
            }

        })

        // The request is sent last, after all search listeners are in place.
        reqCopywritingLibraryType()
    }
}
