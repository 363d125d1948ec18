/*
 * Receives messages from the H5 page through JavaScript-callable methods under many names, and
 * routes each one through handleBridgePayload. A message can be a bare integer page type, a bare
 * URL, or JSON that is searched for a result URL and for a pageType, which is inferred from a save
 * action when absent. Page types open the main screen, the result screen or the VIP center.
 * lastResultUrl and resultPageOpened are shared across calls, so one message can supply the URL
 * while another triggers navigation, and navigation happens at most once per instance.
 */
package com.qj.aicze.web.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.cyranor.camera.utils.DebugLog
import com.qj.aicze.utils.Utils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps the class and its method names through shrinking, since the page calls these methods by
 * name.
 */
@Keep
class WebAppInterface(
    private val context: Context,
    private val fromAiToolEntry: Boolean = false
) {

    /**
     * Bridge methods run on a WebView background thread, so UI work is posted here, both
     * immediately and with a delay.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the most recent URL; the JSON path writes it only when a non-blank URL was found, and
     * nothing clears it.
     */
    private var lastResultUrl: String = ""
    /**
     * Set once navigation starts and never reset, so later save messages on this instance do
     * nothing.
     */
    private var resultPageOpened: Boolean = false

    @JavascriptInterface
    fun onPageType(json: String) = handleBridgePayload(json)

    @JavascriptInterface
    fun onPageTypes(json: String) = handleBridgePayload(json)

    // 兼容拼写变体
    @JavascriptInterface
    fun onPageTyps(json: String) = handleBridgePayload(json)

    @JavascriptInterface
    fun postMessage(json: String) = handleBridgePayload(json)

    // 兼容 H5 的各种保存回调命名
    @JavascriptInterface
    fun saveSuccess(json: String) = handleBridgePayload(json)

    @JavascriptInterface
    fun onSaveSuccess(json: String) = handleBridgePayload(json)

    @JavascriptInterface
    fun save(json: String) = handleBridgePayload(json)

    @JavascriptInterface
    fun onSave(json: String) = handleBridgePayload(json)

    // 无参保存完成回调
    @JavascriptInterface
    fun saveSuccess() = handleSaveWithoutPayload()

    @JavascriptInterface
    fun onSaveSuccess() = handleSaveWithoutPayload()

    @JavascriptInterface
    fun save() = handleSaveWithoutPayload()

    @JavascriptInterface
    fun onSave() = handleSaveWithoutPayload()

    private fun handleBridgePayload(raw: String?) {
        val message = raw?.trim().orEmpty()
        DebugLog.log("H5_CLICK", "H5点击: $message")

        // The integer check comes first, so "2" is treated as a page type rather than parsed as
        // JSON.
        val legacyPageType = message.toIntOrNull()
        if (legacyPageType != null) {
            handlePageType(legacyPageType)
            return
        }

        if (isHttpUrl(message)) {
            lastResultUrl = normalizeUrl(message)
            openWorkOrPreview()
            return
        }

        // Text that is neither an integer, a URL nor a JSON object makes the constructor throw,
        // and the message is only logged.
        runCatching {
            val obj = JSONObject(message)
            val resultUrl = findResultUrl(obj)
            if (resultUrl.isNotBlank()) {
                lastResultUrl = resultUrl
            }
            // Int.MIN_VALUE marks a missing or non-numeric pageType; for example
            // {"action":"save","success":true} is inferred as 2.
            val pageType = obj.optInt("pageType", Int.MIN_VALUE)
            handlePageType(if (pageType == Int.MIN_VALUE) inferPageType(obj) else pageType)
        }.onFailure {
            DebugLog.log("H5_CLICK", "忽略无法识别的H5消息: ${it.message}")
        }
    }

    /**
     * Any other value, including the 0 returned by inferPageType, is ignored.
     */
    private fun handlePageType(pageType: Int) {
        when (pageType) {
            1 -> runOnMain {
                // NEW_TASK lets this start even when the context is not an Activity.
                context.startActivity(Intent().setClassName(context, MAIN_SCREEN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }

            2 -> openWorkOrPreview()

            3 -> runOnMain { Utils.goVipCenter(context, 0) }
            4 -> runOnMain { Utils.goVipCenter(context, 1) }
        }
    }

    /**
     * 兼容 H5 使用无参保存回调的场景：
     * onSaveSuccess() / saveSuccess() / onSave() / save()
     */
    private fun handleSaveWithoutPayload() {
        // Carries no URL, so the preview can only use a URL captured from an earlier message.
        handleBridgePayload("{\"pageType\":2,\"action\":\"save\",\"status\":\"success\"}")
    }

    private fun inferPageType(obj: JSONObject): Int {
        val action = obj.optString("action")
        val status = obj.optString("status")
        val success = obj.optBoolean("success", false)
        return when {
            // The action and status are matched case-insensitively, and either status "success" or
            // a true success flag counts.
            action.equals("save", true) && (status.equals("success", true) || success) -> 2
            else -> 0
        }
    }

    /**
     * Searches depth-first and returns the first non-blank URL; direct URL keys are tried before
     * container keys at each object.
     */
    private fun findResultUrl(value: Any?, depth: Int = 0): String {
        // The depth cap bounds recursion through nested containers and JSON embedded in strings.
        if (depth > MAX_RESULT_DEPTH || value == null || value == JSONObject.NULL) return ""
        return when (value) {
            is String -> {
                // A string value may itself be JSON text; double quotes become single quotes
                // before it is parsed again.
                val normalized = normalizeUrl(value.trim().replace('"', '\''))
                if (isHttpUrl(normalized)) return normalized
                val objUrl = runCatching { JSONObject(normalized) }.getOrNull()?.let { findResultUrl(it, depth + 1) }
                if (!objUrl.isNullOrBlank()) return objUrl
                val arrUrl = runCatching { JSONArray(normalized) }.getOrNull()?.let { findResultUrl(it, depth + 1) }
                if (!arrUrl.isNullOrBlank()) return arrUrl
                ""
            }

            is JSONObject -> {
                for (key in RESULT_URL_KEYS) {
                    val found = findResultUrl(value.opt(key), depth + 1)
                    if (found.isNotBlank()) return found
                }
                for (key in RESULT_CONTAINER_KEYS) {
                    val found = findResultUrl(value.opt(key), depth + 1)
                    if (found.isNotBlank()) return found
                }
                ""
            }

            is JSONArray -> {
                for (index in 0 until value.length()) {
                    val found = findResultUrl(value.opt(index), depth + 1)
                    if (found.isNotBlank()) return found
                }
                ""
            }

            else -> ""
        }
    }

    /**
     * A prefix check only; the rest of the string is not validated.
     */
    private fun isHttpUrl(value: String): Boolean {
        return value.startsWith("http://", ignoreCase = true) ||
            value.startsWith("https://", ignoreCase = true) ||
            value.startsWith("//")
    }

    private fun normalizeUrl(value: String): String {
        return if (value.startsWith("//")) "https:$value" else value
    }

    /**
     * 非工具入口 -> 直接进入作品页
     * 工具入口 -> 等待 500ms 捕获图片 URL -> 图片预览页；未获取到则进入作品页
     */
    private fun openWorkOrPreview() {
        // A non-tool entry navigates immediately to the works tab and finishes the hosting
        // Activity if the context is one.
        if (resultPageOpened) return
        if (!fromAiToolEntry) {
            resultPageOpened = true
            runOnMain {
                context.startActivity(Intent().setClassName(context, WORKS_SCREEN).putExtra("tabIndex", 1))
                (context as? Activity)?.finish()
            }
            return
        }
        // The delay lets JSON messages arriving within 500 ms fill lastResultUrl; each call posts
        // its own callback, so the check below lets only the first one navigate.
        mainHandler.postDelayed({
            if (resultPageOpened) return@postDelayed
            resultPageOpened = true
            if (lastResultUrl.isNotBlank()) {
                // The tool preview screen, as ToolBgPreviewLauncher opens it.
                context.startActivity(Intent().setClassName(context, PREVIEW_SCREEN)
                    .putExtra("extra_image_url", lastResultUrl)
                    .putExtra("extra_page_title", "图片预览")
                    .putExtra("extra_record_id", ""))
            } else {
                DebugLog.info("未获取到结果图，已进入作品页")
                context.startActivity(Intent().setClassName(context, WORKS_SCREEN).putExtra("tabIndex", 1))
            }
            (context as? Activity)?.finish()
        }, RESULT_CAPTURE_GRACE_PERIOD_MS)
    }

    /**
     * Runs the action inline on the main thread, and otherwise queues it on the main looper.
     */
    private fun runOnMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }

    private companion object {
        // Screens of other parts, opened by name.
        const val MAIN_SCREEN = "com.qj.aicze.aiui.activity.MainActivity"
        const val WORKS_SCREEN = "com.qj.aicze.aiui.activity.AllWorkActivity"
        const val PREVIEW_SCREEN = "com.qj.aicze.aiui.activity.ToolBgPreviewActivity"

        val RESULT_URL_KEYS = listOf(
            "resultUrl", "ossUrl", "imageUrl", "imgUrl", "url",
            "preview", "results", "output", "image", "src", "fileUrl",
            "image_url", "result_image_url"
        )

        val RESULT_CONTAINER_KEYS = listOf("data", "result", "value", "payload", "content", "list")

        const val MAX_RESULT_DEPTH = 6
        const val RESULT_CAPTURE_GRACE_PERIOD_MS = 500L
    }
}
