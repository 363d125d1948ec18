/*
 * AI text change (无痕改字) on the picture the guide hands in (extra_image_path): the picture is
 * shown, and "开始改字" uploads it and opens the app's H5 text-change page for the uploaded picture,
 * as the magic-erase and expansion tools open theirs. A tap while an upload runs does nothing.
 */
package com.qj.aicze.aiui.activity

import com.qj.aicze.callback.ApiCallback
import com.qj.aicze.databinding.ActivityToolAiChangeTextBinding
import com.qj.aicze.manager.UploadManager
import com.qj.aicze.utils.GlideUtils
import com.qj.aicze.web.setting.WebLinkBuilder
import com.qj.aicze.web.ui.WebPageLauncher
import java.io.File
import java.util.UUID

class ToolAiChangeTextActivity : BaseVBActivity<ActivityToolAiChangeTextBinding>() {
    private var isUploading = false

    override fun initTitleBar() {
        applyStatusBarImmersion(binding.titleBar.statusBarView)
        setTitleText("无痕改字")
        val imagePath = intent?.getStringExtra(EXTRA_IMAGE_PATH).orEmpty()
        GlideUtils.loadImage(this, File(imagePath), binding.ivPicture)
        binding.btnStart.setOnClickListener { uploadAndOpen(imagePath) }
    }

    private fun uploadAndOpen(imagePath: String) {
        if (isUploading) return
        if (!File(imagePath).isFile) {
            showToast("图片加载失败，请重新选择")
            return
        }
        isUploading = true
        showLoading("上传中...")
        UploadManager.getInstance(this).uploadFile(this, imagePath, UUID.randomUUID().toString(), object : ApiCallback {
            override fun onFailed(error: String?) {
                runOnUiThread {
                    isUploading = false
                    dismissLoading()
                    showToast(error?.ifBlank { "上传失败，请重试" } ?: "上传失败，请重试")
                }
            }

            override fun onSuccess(result: String?) {
                runOnUiThread {
                    isUploading = false
                    dismissLoading()
                    if (result.isNullOrBlank()) {
                        showToast("上传失败，请重试")
                        return@runOnUiThread
                    }
                    WebPageLauncher.open(this@ToolAiChangeTextActivity, "无痕改字", WebLinkBuilder.buildChangeTextLink(result))
                }
            }
        })
    }

    companion object {
        const val EXTRA_IMAGE_PATH = "extra_image_path"
    }
}
