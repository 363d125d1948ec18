/*
 * Screen where a signed-in user enters a theme and optional content, picks a word count and
 * submits a copywriting request. initView sets up the status bar and then calls init, which wires
 * the buttons, the word-count radio group and the two character counters. The chosen count is kept
 * in responseWordCount and read when generation builds ParamsInfos. Generation checks login,
 * requires a title, runs a sensitivity check on title plus content, and on success saves the
 * params and closes. In the login fail callback, non-VIP users are sent to the VIP center.
 */
package com.qj.aicze.teleprompter.ui

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.cyranor.camera.utils.toast
import com.cyranor.camera.utils.setHighlightText
import com.cyranor.cameralibrary.databinding.ActivityAiTextBinding
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.Toaster
import com.qj.aicze.R
import com.qj.aicze.aiui.activity.BaseVBActivity
import com.qj.aicze.manager.VipManager
import com.qj.aicze.network.bean.ParamsInfos
import com.qj.aicze.callback.ApiCallback
import com.qj.aicze.utils.LoginUtil
import com.qj.aicze.utils.SensitivityCheckUtils
import com.qj.aicze.utils.Utils

/**
 * func:文案创作
 */

@Route(path = "/app/AiTextActivity")
class AITextActivity : BaseVBActivity<ActivityAiTextBinding>() {

    /**
     * Passed as the last generation condition. It is replaced whenever the radio selection
     * changes.
     */
    private var responseWordCount = "300"
    /**
     * Used both as the content LengthFilter cap and as the counter denominator, so the two always
     * agree.
     */
    private var maxChars = 300
    private var maxTitleChars = 30
    override fun initTitleBar() {
        //设置沉浸式
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .titleBar(binding.titleBar)
            .keyboardEnable(false)
            .keyboardMode(16)
            .init()
        init()
    }

    /**
     * The radio listener is registered before the first child is checked. That check then fires
     * onWordCountSelected and replaces the default responseWordCount with the first option's
     * value. The first child must be a RadioButton.
     */
    private fun init() {
        binding.btnBack.setOnClickListener(this::onBackClick)
        binding.btnClear.setOnClickListener(this::onClearClick)
        binding.btnGenerate.setOnClickListener(this::onGenerateClick)

        // 字数
        binding.rgWordCount.setOnCheckedChangeListener { group, checkedId ->
            onWordCountSelected(group, checkedId)
        }

        // 默认选中第一项
        val firstChild = binding.rgWordCount.getChildAt(0)
        (firstChild as RadioButton).isChecked = true

        // 红色*号
        val tvTitleTip = binding.tvTitleTip
        tvTitleTip.setHighlightText(
            "* 主题", "*", ContextCompat.getColor(this, R.color.red)
        )

        // 字数限制
        binding.etContent.filters = arrayOf(InputFilter.LengthFilter(maxChars))
        // Starts at 0 because the field starts empty; afterTextChanged keeps it current.
        binding.tvContentCount.text = "0/$maxChars"
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the length after the filter has run, so it never exceeds maxChars. A null
                // Editable shows 0, giving "0/300".
                binding.tvContentCount.text = "${s?.length ?: 0}/$maxChars"
            }

        })

        // 字数限制
        binding.etTitle.filters = arrayOf(InputFilter.LengthFilter(maxTitleChars))
        // Same counter scheme as the content field, capped at maxTitleChars.
        binding.tvTitleCount.text = "0/$maxTitleChars"
        binding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

            override fun afterTextChanged(s: Editable?) {
                binding.tvTitleCount.text = "${s?.length ?: 0}/$maxTitleChars"
            }

        })


    }


    // 切换口播字数
    private fun onWordCountSelected(group: RadioGroup, checkedId: Int) {
        // Looks up the checked button by id across the whole activity. Its label loses the final
        // character, so a label "500字" yields "500".
        val rgRb = findViewById<RadioButton>(checkedId)
        val text = rgRb.text.toString()
        val dropLast = text.dropLast(1)
        responseWordCount = dropLast
        GravityEngineAutoTrackHelper.trackRadioGroup(group, checkedId)
    }

    // 点击返回
    private fun onBackClick(view: View) {
        // The activity finishes first, and the click is still tracked with the same view
        // afterwards.
        finish()
        GravityEngineAutoTrackHelper.trackViewOnClick(view)
    }

    // 点击清空
    private fun onClearClick(view: View) {
        // Clears only the content field, not the title. The watcher then resets its counter to 0.
        binding.etContent.setText(null)
        GravityEngineAutoTrackHelper.trackViewOnClick(view)
    }

    // 点击生成
    private fun onGenerateClick(view: View) {
        // All the work happens in successCallback, and loginCallback does nothing.
        LoginUtil.checkLogin(this, loginCallback = {}, successCallback = {
            val orderTitle = binding.etTitle.text.toString().trim()
            val orderContent = binding.etContent.text.toString().trim()
            if (orderTitle.isEmpty()) {
                "请输入创作主题".toast()
                // An empty trimmed title shows a prompt and stops before any loading indicator or
                // check starts.
                return@checkLogin
            }
            val paramsInfosData = ParamsInfos().apply {
                content = ""
                promptId = "11001"
                // Conditions are positional: title, content (which may be empty), two fixed
                // literals, then the selected word count.
                conditions = listOf(orderTitle, orderContent, "自动", "自动", responseWordCount)
            }
            showLoading("请稍后...")
            SensitivityCheckUtils.tweetSensitivityCheck2(this, "$orderTitle$orderContent",
                object : ApiCallback {
                    // Receives the flagged words and shows only the first one. A null or empty
                    // list shows nothing; the return leaves onFailed.
                    override fun onFailed(msg: String?, wordArr: List<String>?) {
                        // Every callback hides the loading indicator first, so it never stays on
                        // screen.
                        dismissLoading()
                        try {
                            wordArr?.apply {
                                if (isEmpty()) return
                                showToast("敏感词：${wordArr[0]}")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    }

                    override fun onSuccess(response: String?) {
                        dismissLoading()
                        // The params are saved only after the text passes the check, and then the
                        // screen closes.
                        saveParamsInfos(this@AITextActivity, paramsInfosData, "AI写台词")
                        finish()

                    }

                    // This failure path only hides the loading indicator and shows no message.
                    override fun onFailed(message: String?) {
                        dismissLoading()
                    }

                })
        }, failCallback = {
            if (!VipManager.getInstance().isVip()) {
                // A VIP user reaching the fail callback gets no redirect and no toast.
                Utils.goVipCenter(this, 0)
                Toaster.show("请开通会员")
            }
        })
        // Tracking runs as soon as the click is handled, without waiting for the asynchronous
        // login or sensitivity callbacks.
        GravityEngineAutoTrackHelper.trackViewOnClick(view)
    }


}
