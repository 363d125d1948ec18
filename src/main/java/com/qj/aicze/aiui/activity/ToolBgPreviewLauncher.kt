/*
 * Opens ToolBgPreviewActivity with the image URL, page title and record id passed as string
 * extras.
 */
package com.qj.aicze.aiui.activity

import android.content.Context
import android.content.Intent

/**
 * 启动工具背景预览页。
 */
fun Context.startToolBgPreviewActivity(
    imageUrl: String,
    pageTitle: String,
    recordId: String? = null
) {
    startActivity(Intent(this, ToolBgPreviewActivity::class.java).apply {
        putExtra("extra_image_url", imageUrl)
        putExtra("extra_page_title", pageTitle)
        // A null record id is sent as an empty string.
        putExtra("extra_record_id", recordId.orEmpty())
    })
}
