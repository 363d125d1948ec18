/*
 * Fetches AI-generated script text for a page chosen by the caller and shows it in autoTypingText.
 * The page name and ParamsInfos come from the launching intent. requestData picks one of three
 * ChatApiClient send methods and routes every reply through onChatListener, which parses the body
 * and posts all UI work to the main thread through mWeakHandler. The Copy and Use buttons act only
 * once text exists and typing has finished. Use stores the text through PlantDatabase on an IO
 * thread and passes the returned value to TeleprompterActivity. onDestroy asks the client to
 * cancel and stops the typing view.
 */
package com.qj.aicze.teleprompter.ui

import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.cyranor.camera.activity.TeleprompterActivity
import com.cyranor.camera.utils.DebugLog
import com.cyranor.camera.utils.OrientationUtils2
import com.cyranor.camera.utils.WeakHandler
import com.cyranor.cameralibrary.databinding.ActivityAiTextResultBinding
import com.gyf.immersionbar.ImmersionBar
import com.qj.aicze.aiui.activity.BaseVBActivity
import com.qj.aicze.api.ChatApiClient
import com.qj.aicze.callback.AiResponseListener
import com.qj.aicze.network.bean.ParamsInfos
import com.qj.aicze.network.bean.StreamChatErrInfo
import com.qj.aicze.network.bean.StreamChatStrInfoNew
import com.qj.aicze.utils.GsonUtils
import com.qj.aicze.utils.StringUtil
import com.qj.aicze.utils.Utils
import com.cyranor.camera.database.PlantDatabase
import network.http.RequestCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class AITextResultActivity : BaseVBActivity<ActivityAiTextResultBinding>() {
    /**
     * Bound to the main looper. Every UI change made from onChatListener is posted through this
     * handler rather than run on whatever thread delivers the callback.
     */
    private val mWeakHandler: WeakHandler = WeakHandler(Looper.getMainLooper())

    /**
     * Intent extra keys. Callers put a ParamsInfos parcelable under PARAMS_INFOS and a page-name
     * string under PAGE_ANEM that matches one of the names in requestData.
     */
    companion object {
        const val PARAMS_INFOS = "paramsInfos"
        const val PAGE_ANEM = "PAGE_ANEM"
    }

    /**
     * Styles the bar area and wires the three buttons before calling requestData, so the buttons
     * are ready before any response can arrive.
     */
    override fun initTitleBar() {
        val impl = ImmersionBar.with(this)
        impl.statusBarDarkFont(true)
            .titleBar(binding.titleBar)
            .keyboardEnable(false)
            .keyboardMode(16)
            .init()
        binding.btnBack
            .setOnClickListener ( View.OnClickListener { v: View? ->
                finish()
                // Each click is reported to the tracking helper after the click's own action has
                // run.
                GravityEngineAutoTrackHelper.trackViewOnClick(v)
            })
        binding.btnCopy
            .setOnClickListener ( View.OnClickListener { v: View? ->
                val s = binding.autoTypingText.getTextView().getText().toString()
                // Both checks must pass. Empty text, or text still being typed (so only partly
                // shown), gets the in-progress toast instead of a copy.
                if (s.isNotEmpty() && !binding.autoTypingText.isTyping()) {
                    DebugLog.copyText(binding.autoTypingText.getTextView()) {
                        DebugLog.i(this@AITextResultActivity, "复制成功-----")
                    }
                } else {
                    DebugLog.toast("台词生成中")
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v)
            })
        binding.btnUse
            .setOnClickListener (View.OnClickListener { v: View? ->
                val content = binding.autoTypingText.getTextView().getText().toString()
                // Applies the same guard as Copy, so a half-typed script is never handed to the
                // teleprompter.
                if (content.isNotEmpty() && !binding.autoTypingText.isTyping()) {
                    showLoading("请稍等...")
                    // The coroutine runs in lifecycleScope, so it is cancelled if the activity is
                    // destroyed before the insert returns.
                    lifecycleScope.launch {
                        // The database insert runs on Dispatchers.IO. Its return value, not the
                        // raw view text, is what TeleprompterActivity receives.
                        val localContent = withContext(Dispatchers.IO) {
                            PlantDatabase.getInstance()
                                .insertText(binding.autoTypingText.getTextView().getText().toString())
                        }
                        // Execution is back on the main thread after withContext, so the loading
                        // dialog is closed before navigating and this screen finishes.
                        dismissLoading()
                        TeleprompterActivity.start(this@AITextResultActivity, localContent)
                        finish()
                    }
                } else {
                    DebugLog.toast("台词生成中")
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v)
            })
        requestData()
    }

    /**
     * The loading dialog opened here is closed by the listener callbacks. It is closed directly
     * only when the intent or its ParamsInfos is missing.
     */
    private fun requestData() {
        showLoading("生成中...")
        val intent = getIntent()
        if (intent != null) {
            val paramsInfos: ParamsInfos? = intent.getParcelableExtra(PARAMS_INFOS)
            if (paramsInfos != null) {
                // A missing page name becomes an empty string, which falls into the empty else
                // branch.
                val pageName: String = getIntent()?.getStringExtra(PAGE_ANEM) ?: ""

                // Seven names map onto three methods: "高级伪原创" uses sendPseudoMaxOriginal, "AI润色"
                // and "AI伪原创" use sendPseudoOriginal, and the other four use sendMagicChatStream.
                // All of them share onChatListener.
                when (pageName) {
                    "高级伪原创" -> {
                        ChatApiClient.getInstance()
                            .sendPseudoMaxOriginal(this, paramsInfos, onChatListener)
                    }

                    "AI扩写" -> {
                        ChatApiClient.getInstance()
                            .sendMagicChatStream(this, paramsInfos, onChatListener)
                    }

                    "AI文案" -> {
                        ChatApiClient.getInstance()
                            .sendMagicChatStream(this, paramsInfos, onChatListener)
                    }

                    "AI润色" -> {
                        ChatApiClient.getInstance()
                            .sendPseudoOriginal(this, paramsInfos, onChatListener)
                    }

                    "AI缩写" -> {
                        ChatApiClient.getInstance()
                            .sendMagicChatStream(this, paramsInfos, onChatListener)
                    }

                    "AI伪原创" -> {
                        ChatApiClient.getInstance()
                            .sendPseudoOriginal(this, paramsInfos, onChatListener)
                    }

                    "AI写台词" -> {
                        ChatApiClient.getInstance()
                            .sendMagicChatStream(this, paramsInfos, onChatListener)
                    }

                    else -> {}
                }
                // Once ParamsInfos is present, this return skips the error toast whether or not
                // the page name matched a branch.
                return
            }
        }
        // Reached only when there is no intent or no ParamsInfos extra under PARAMS_INFOS.
        dismissLoading()
        showToast("参数异常，请稍后重试")
    }

    /**
     * One listener serves every request type. Each callback returns early when isDestroyed is
     * true, so nothing is posted for a finished activity.
     */
    private val onChatListener: AiResponseListener = object : AiResponseListener {
            override fun onResponse(
                call: RequestCall?,
                errorMsg: String?,
                responseMsg: String?,
                body: String?
            ) {
                super.onResponse(call, errorMsg, responseMsg, body)
                if (isDestroyed) {
                    return
                }
                // The loading dialog is closed on any response body, before the body is parsed.
                mWeakHandler.post(Runnable { dismissLoading() })
                if (body != null) {
                    try {
                        // The body is read twice: first as a JSONObject for the "code" and "msg"
                        // strings (optString gives "" when a key is absent), then by Gson into
                        // StreamChatStrInfoNew. If either step throws, control moves to the catch
                        // block.
                        val jsonObject = JSONObject(body)
                        val code = jsonObject.optString("code")
                        val message = jsonObject.optString("msg")
                        // A "406" code only cancels the call and changes nothing on screen.
                        if ("406" == code) {
                            call?.cancel()
                        } else {
                            DebugLog.i(this, body)
                            val textChartInfo: StreamChatStrInfoNew? =
                                GsonUtils.jsonToBean<StreamChatStrInfoNew?>(
                                    body,
                                    StreamChatStrInfoNew::class.java
                                )
                            // Fills an empty message from the bean's msg, or else from the raw
                            // "msg". For example, with {"code":"400","msg":"x"} and no message
                            // field, message becomes the bean's msg if Gson filled it, otherwise
                            // "x".
                            if (textChartInfo != null && StringUtil.isEmpty(textChartInfo.message)) {
                                textChartInfo.message = if (StringUtil.isEmpty(textChartInfo.msg)) message else textChartInfo.msg
                            }
                            // Code "0" is the success path: the text from getChatInfo is typed
                            // out. postDelayed with a delay of 0 simply queues the work on the
                            // main looper.
                            if (textChartInfo != null && "0" == textChartInfo.code) {
                                val chatInfo = textChartInfo.getChatInfo()
                                DebugLog.d(
                                    "TAG",
                                    "onSuccess: $chatInfo"
                                )
                                mWeakHandler.postDelayed(
                                    Runnable {
                                        binding?.autoTypingText
                                            ?.typeText(chatInfo ?: "")
                                    }, 0
                                )
                            } else if (textChartInfo != null && "400" == textChartInfo.code) {
                                call?.cancel()
                                if (textChartInfo.message.isNullOrEmpty()) textChartInfo.message =
                                    "服务器错误，请修改后重试!"
                                mWeakHandler.post(Runnable {
                                    DebugLog.d(
                                        "TAG",
                                        "onSuccess: " + textChartInfo.message
                                    )
                                    binding?.autoTypingText
                                        ?.typeText(textChartInfo.message ?: "")
                                    // The tool-limit toast appears only for this exact quota
                                    // message and only when the VIP status is not "1".
                                    if ("次数已用完" == textChartInfo.message
                                        && "1" != OrientationUtils2.getInstance().getVipStatus()) {
                                        val toolLimitToast = Utils.getToolLimitToast(
                                            this@AITextResultActivity, null
                                        )
                                        DebugLog.toast(toolLimitToast)
                                    }
                                })
                            } else if ("用户id不存在" == textChartInfo?.message) {
                                call?.cancel()
                                mWeakHandler.post(Runnable {
                                    DebugLog.toast(
                                        "您尚未登录,请先登录!"
                                    )
                                    Utils.goLogin(this@AITextResultActivity)
                                    finish()
                                })
                            } else {
                                mWeakHandler.post(Runnable {
                                    DebugLog.toast(
                                        textChartInfo?.message ?: message
                                    )
                                })
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val textChartInfo: StreamChatErrInfo? =
                            GsonUtils.jsonToBean<StreamChatErrInfo?>(
                                body,
                                StreamChatErrInfo::class.java
                            )
                        if (textChartInfo != null && textChartInfo.getCode() == 200) {
                            mWeakHandler.post(Runnable {
                                // The first result is typed when present. If the data or results
                                // are missing, getMessage is typed instead.
                                var msg = textChartInfo.getData()
                                    ?.getResults()?.let {
                                        it.firstOrNull()
                                    }
                                if (msg == null) msg = textChartInfo.getMessage()
                                binding?.autoTypingText
                                    ?.typeText(msg ?: "")
                            })
                        } else {
                            mWeakHandler.post(Runnable {
                                DebugLog.toast("请求失败")
                            })
                        }
                    }
                }
            }

            // A failed request shows a toast and closes the loading dialog, both on the main
            // thread.
            override fun onError() {
                super.onError()
                if (isDestroyed) {
                    return
                }
                mWeakHandler.post ( Runnable {
                    DebugLog.toast("请求失败")
                    dismissLoading()
                })
            }

            // Only closes the loading dialog and leaves any typed text untouched.
            override fun onFinish() {
                super.onFinish()
                if (isDestroyed) {
                    return
                }
                mWeakHandler.post (Runnable {
                    dismissLoading()
                })
            }

            // Types the response message into the view. When keywords are given, their list text
            // is appended; for example, "blocked" with [a, b] becomes "blocked敏感词为:[a, b]".
            override fun onSensitive(
                errorMsg: String?,
                keywords: MutableList<String?>?,
                responseMsg: String?
            ) {
                super.onSensitive(errorMsg, keywords, responseMsg)
                if (isDestroyed) {
                    return
                }
                mWeakHandler.post (Runnable {
                    dismissLoading()
                    var msg: String = responseMsg ?: ""
                    if (!keywords.isNullOrEmpty()) {
                        msg = "${responseMsg}敏感词为:$keywords"
                    }
                    binding?.autoTypingText?.typeText(msg)
                })
            }
        }

    /**
     * Cancels through the shared client and stops typing before super.onDestroy. From here on,
     * isDestroyed makes any late callback return early.
     */
    override fun onDestroy() {
        ChatApiClient.getInstance().cancelRequest()
        binding?.autoTypingText?.stopTyping()
        super.onDestroy()
    }
}
