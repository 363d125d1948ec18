package com.qj.aicze.web.ui

import android.app.Activity
import android.content.Intent

/**
 * Opens a web page from the AI tools page in WebViewActivity, marked as a tool entry so that a
 * result the page saves opens in the image preview.
 */
object WebPageLauncher {
    @JvmStatic
    fun open(activity: Activity, title: String, url: String) {
        activity.startActivity(
            Intent(activity, WebViewActivity::class.java)
                .putExtra(WebViewActivity.TITLE, title)
                .putExtra(WebViewActivity.WEB_URL, url)
                .putExtra(WebViewActivity.FROM_AI_TOOL, true)
        )
    }
}
