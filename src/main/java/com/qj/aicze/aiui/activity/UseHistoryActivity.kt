/*
 * Shows the user's points screen: a header with point totals fetched from the server, and two tabs
 * of history pages for points spent and points gained. initTitleBar registers the activity on RxBus,
 * starts the totals request and builds the tabs, and onDestroy unregisters it. A "pay_vip_success"
 * refresh event re-runs the totals request without the loading dialog. A reusable dialog built
 * with BaseDialog2 offers links to the equity explanation screen and the WeChat service screen.
 */
package com.qj.aicze.aiui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.qj.aicze.R
import com.qj.aicze.aiui.activity.mine.EquityExplanationActivity
import com.qj.aicze.xzui.activity.mine.WeChatServiceActivity
import com.qj.aicze.aiui.adapter.HistoryNavigatorAdapter
import com.qj.aicze.aiui.adapter.PagerAdapter
import com.qj.aicze.aiui.dialog.BaseDialog2
import com.qj.aicze.aiui.fragment.HistoryFragmentFactory
import com.qj.aicze.binding.ActivityUseHistoryBinding
import com.qj.aicze.api.ApiCallbacks
import com.qj.aicze.api.ApiClient
import com.qj.aicze.api.ApiUrl
import com.qj.aicze.network.bean.UserRightsDataRsp
import com.qj.aicze.event.RefreshEvent2 as RefreshEvent
import com.qj.aicze.utils.GsonUtils
import com.qj.aicze.widget.MyCommonNavigator
import net.lucode.hackware.magicindicator.ViewPagerHelper

class UseHistoryActivity : BaseVBActivity<ActivityUseHistoryBinding>() {

    /**
     * Stays null until the first showPowerUpDialog call; after that the same builder is shown
     * again instead of being rebuilt.
     */
    private var mPowerUpDialog: BaseDialog2.Builder<BaseDialog2.Builder<*>>? = null
    private val mHotNavigatorAdapter by lazy {
        HistoryNavigatorAdapter()
    }
    private val mPagerAdapter by lazy {
        PagerAdapter(supportFragmentManager, 1)
    }

    private val mMyCommonNavigator by lazy {
        MyCommonNavigator(this)
    }


    /**
     * Builds the two tabs in a fixed order, so page 0 is the spending history and page 1 is the
     * earning history, and links the magicIndicator header to the ViewPager so both stay in step.
     */
    private fun initTabView() {
        binding.llTabInfo.visibility = View.GONE

        // 1) 构建 Fragment 列表（顺序与 titles 一致）
        val titles = listOf("积分消耗", "积分获得")
        val fragments = ArrayList<Fragment>().apply {
            titles.forEach { title ->
                // 将 title 映射为 type：expend/add
                val type = if (title == "积分消耗") "expend" else "add"
                add(HistoryFragmentFactory.newInstance(type))
            }
        }

        // 2) 绑定 ViewPager 的适配器
        mPagerAdapter.fragments = fragments
        binding.viewPager.apply {
            adapter = mPagerAdapter
            // With the limit equal to the page count, both history fragments are kept alive, so
            // switching tabs does not recreate them.
            offscreenPageLimit = fragments.size  // 预加载全部
            currentItem = 0                      // 默认首页
        }

        // 3) 绑定导航器
        mHotNavigatorAdapter.apply {
            setViewPager(binding.viewPager)
            setTitles(titles)
        }

        mMyCommonNavigator.apply {
            adapter = mHotNavigatorAdapter
        }

        // The navigator must be set on the indicator before the first tab is selected and before
        // ViewPagerHelper.bind links the indicator to the pager.
        binding.magicIndicator.apply {
            navigator = mMyCommonNavigator
            // 选中首个标签
            onPageSelected(0)
        }

        mMyCommonNavigator.setSkimOver(true)

        // 4) 绑定指示器和 ViewPager，自动完成联动
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    /**
     * 将输入的秒数转换为“xx分钟xx秒”的格式。
     *
     * @param totalSeconds 要转换的总秒数。
     * @return 格式化后的时间字符串。
     */
    private fun formatSeconds(totalSeconds: Int): String {
        // Zero and negative input both give the fixed text "0分钟0秒", so negative durations never
        // reach the division below.
        if (totalSeconds <= 0) {
            return "0分钟0秒" // 对于0或负数，直接返回0分钟0秒
        }

        // Worked example: 125 gives minutes 2 and seconds 5, so the result is "2分钟5秒".
        val minutes = totalSeconds / 60 // 计算分钟数
        val seconds = totalSeconds % 60 // 计算剩余的秒数

        val result = StringBuilder()

        // 只有当分钟大于0时才添加“xx分钟”部分
        if (minutes > 0) {
            // The minutes part is left out when it is zero, so 45 gives "45秒" and not "0分钟45秒".
            result.append("$minutes" + "分钟")
        }

        // 总是添加“xx秒”部分
        result.append("$seconds" + "秒")

        return result.toString()
    }


    /**
     * 显示加油对话框。
     * 如果对话框已存在，则直接显示；否则创建新的对话框并显示。
     */
    private fun showPowerUpDialog() {
        // 如果加油对话框已存在，则直接显示并返回
        if (mPowerUpDialog != null) {
            // Reuses the builder made on the first call, so the click listeners and the underlined
            // help text are set up only once.
            mPowerUpDialog?.show()
            return
        }

        // 创建加油对话框
        mPowerUpDialog = BaseDialog2.Builder(this)
        mPowerUpDialog!!.layout(R.layout.dialog_vip_grow_up)
        mPowerUpDialog!!.gravity(Gravity.CENTER)
            .width(ViewGroup.LayoutParams.MATCH_PARENT)
            .cancelable(true)
            .canceledOnTouchOutside(true)
            .setOnClickListener(R.id.tv_ok) { dialog, _ ->
                // 处理确定按钮的点击事件
                onOkClicked(dialog)
            }.setOnClickListener(R.id.tv_detail) { dialog, _ ->
                // 处理详情按钮的点击事件
                openEquityExplanation(this@UseHistoryActivity, dialog)
            }.setOnClickListener(R.id.tv_help) { dialog, _ ->
                // 处理帮助按钮的点击事件
                openWeChatService(this@UseHistoryActivity, dialog)
            }

        val tvHelp = mPowerUpDialog!!.findViewById<TextView>(R.id.tv_help)
        val message = "如您有疑问请联系客服处理"
        val helpText = SpannableString(message)
        // Underlines characters 6 to 9, "联系客服", as a visible link; with EXCLUSIVE_EXCLUSIVE, text
        // added at either edge is not underlined.
        helpText.setSpan(UnderlineSpan(), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvHelp.text = helpText

        // 显示加油对话框
        mPowerUpDialog!!.show()
    }

    private fun openEquityExplanation(activity: UseHistoryActivity, dialog: BaseDialog2?) {
        EquityExplanationActivity.start(activity)
        dialog?.dismiss()
    }

    /**
     * 将表示时间的字符串转换为“xx分钟xx秒”的格式。
     *
     * @param secondsStr 表示总秒数的字符串。
     * @return 格式化后的时间字符串。
     */
    private fun secondsToMinSec(secondsStr: String?): String {
        // A null or non-numeric string such as "abc" becomes 0 through toIntOrNull, so it gives
        // "0分钟0秒" like the catch branch.
        return try {
            // 安全地将字符串转换为整数，为空或无法解析时按0处理
            val totalSeconds = secondsStr?.toIntOrNull()
            // 调用上面定义的辅助函数来完成格式化。
            return formatSeconds(totalSeconds ?: 0)
        } catch (e: Exception) {
            return "0分钟0秒"
        }
    }

    private fun openWeChatService(activity: UseHistoryActivity, dialog: BaseDialog2?) {
        activity.startActivity(Intent(activity, WeChatServiceActivity::class.java))
        dialog?.dismiss()
    }

    private fun onOkClicked(dialog: BaseDialog2?) {
        dialog?.dismiss()
    }

    override fun initTitleBar() {
        // Registering here and unregistering in onDestroy keeps onRefresh active only for the life
        // of this screen.
        RxBus.get().register(this)
        binding.titleBar.tvTitle.text = "我的积分"
        applyStatusBarImmersion(binding.titleBar.titleLayout)
        getRemainingTime()
        initTabView()
    }

    /**
     * 请求用户权益数据并显示积分统计
     */
    fun getRemainingTime(showLoading: Boolean = true) {
        // The refresh path passes false, so a reload after payment updates the numbers without
        // showing a loading dialog.
        if (showLoading) {
            showLoading("加载中...")
        }
        ApiClient.request(
            this, ApiUrl.RIGHTS.path(),
            "10006", HashMap<String, Any>(), object : ApiCallbacks.ApiCallback {
                override fun onFailed(s: String?) {
                    super.onFailed(s)
                    showToast(s)
                    dismissLoading()
                }

                @SuppressLint("SetTextI18n")
                override fun onSuccess(s: String?) {
                    // The response can arrive after the activity is destroyed, so this returns
                    // before dismissing the dialog or touching any views.
                    if (isDestroyed) return
                    dismissLoading()
                    val ret = GsonUtils.jsonToBean(
                        s, UserRightsDataRsp::class.java
                    ).data

                    val numberdetail = ret?.numberdetail

                    // Only items whose sellgroup is 3 count, and a null sellgroup becomes -1, so
                    // that item is left out. Example: one matching item with remainingfree 2,
                    // remainingquantity 3 and oil 1 gives total 6.0, remaining 3.0 and oil 1.0. If
                    // numberdetail is null, all three views keep their old text.
                    numberdetail?.let { list ->
                        binding.tvTotal.text =
                            (list.filter { item ->
                                (item?.sellgroup ?: -1) == 3
                            }.sumOf { item ->
                                (item?.remainingfree ?: 0.0) +
                                        (item?.remainingquantity ?: 0.0) +
                                        (item?.oil ?: 0.0)
                            }.coerceAtLeast(0.0)).toString()

                        binding.tvRemainingQuantity.text =
                            (list.filter { item ->
                                (item?.sellgroup ?: -1) == 3
                            }.sumOf { item ->
                                (item?.remainingquantity ?: 0.0)
                            }.coerceAtLeast(0.0)).toString()

                        // Unlike the two sums above, the oil sum is not clamped at zero, so a
                        // negative total is shown as it is.
                        binding.tvOil.text =
                            (list.filter { item ->
                                (item?.sellgroup ?: -1) == 3
                            }.sumOf { item ->
                                (item?.oil ?: 0.0)
                            }.toString())
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    /**
     * 刷新事件
     */
    @Subscribe(tags = [Tag("refresh")], thread = EventThread.MAIN_THREAD)
    fun onRefresh(refresh: RefreshEvent) {
        // Refresh events of any other type are ignored.
        when (refresh.type) {
            "pay_vip_success" -> {
                getRemainingTime(false)
            }
        }
    }
}
