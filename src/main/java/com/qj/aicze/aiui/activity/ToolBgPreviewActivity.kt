/*
 * Shows one result image whose URL arrives in the launching intent, and lets the user save it to
 * the gallery or, when a record id was passed, delete that record on the server. initTitleBar copies
 * the three extras into fields that every click handler later reads, so it must run before any
 * button is used. Saving goes through saveToAlbum, which checks the URL, VIP status and, below
 * Android Q, storage permission. Only then does downloadImage fetch the file into the cache
 * directory and hand it to AutoMediaStoreSaver. Deleting goes through a confirm dialog, then a
 * tools API call that posts a refresh event and closes the page on success.
 */
package com.qj.aicze.aiui.activity

import common.permission.ui.dialog.PermissionDialogHelper
import android.Manifest
import android.os.Build
import android.view.View
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.hwangjr.rxbus.RxBus
import com.qj.aicze.api.ApiClient
import com.qj.aicze.api.ApiUrl
import com.qj.aicze.callback.ApiCallback
import com.qj.aicze.databinding.ActivityToolBgPreviewBinding
import com.qj.aicze.event.RefreshEvent2
import com.qj.aicze.utils.CommonSetting
import com.qj.aicze.utils.AutoMediaStoreSaver
import com.qj.aicze.utils.DownloadUtil
import com.qj.aicze.utils.GlideUtils
import com.qj.aicze.utils.Utils
import java.io.File
import java.net.URL
import java.util.HashMap

class ToolBgPreviewActivity : BaseVBActivity<ActivityToolBgPreviewBinding>() {

    private var imageUrl: String = ""
    private var pageTitle: String = ""
    /**
     * Null when the extra is missing or blank; that null both keeps the delete button hidden and
     * makes deleteRecord return before any request.
     */
    private var recordId: String? = null

    private fun deleteRecord() {
        val id = recordId ?: return
        showLoading("删除中...")
        val map = HashMap<String, Any>()
        map["id"] = id
        ApiClient.post(this, ApiUrl.TOOLS_API.getUrl(), DELETE_CMD_ID, map, object : ApiCallback {
            // UI work in both callbacks is wrapped in runOnUiThread; a null or blank server
            // message falls back to a fixed failure text.
            override fun onFailed(message: String?) = runOnUiThread {
                dismissLoading()
                showToast(if (message.isNullOrBlank()) "删除失败" else message)
            }

            override fun onSuccess(response: String?) = runOnUiThread {
                dismissLoading()
                showToast("删除成功")
                // The event (works page 1) is posted on the "refresh" tag before finish, so it is
                // sent even though this page closes right after.
                val ev = RefreshEvent2("REFRESH_WORK_LIST")
                ev.setPageType(1)
                RxBus.get().post("refresh", ev)
                finish()
            }
        })
    }

    /** 对话框回调：1 表示点击「删除」 */
    private fun showDeleteConfirmDialog() {
        Utils.showTip(this, "确定删除该作品？删除后不可恢复。", "取消", "删除") { result ->
            if (result == 1) {
                deleteRecord()
            }
        }
    }

    private fun saveToAlbum() {
        if (imageUrl.isBlank()) {
            showToast("图片地址无效")
            return
        }
        // The VIP check runs before the permission request, so non-members are sent to the VIP
        // center without ever seeing a permission prompt.
        if (!CommonSetting.instance().isVip) {
            Utils.goVipCenter(this, 0)
            showToast("请开通会员")
            return
        }
        // From Android Q onward no storage permission is requested and the download starts
        // directly; a denial below Q only shows a toast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionDialogHelper.request(
                this,
                listOf(
                    PermissionDialogHelper.PermissionItem(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        "存储权限：用于保存图片到相册。"
                    )
                ),
                { downloadImage() },
                { showToast("请先开启相册权限") }
            )
        } else {
            downloadImage()
        }
    }

    private fun downloadImage() {
        val fileName = fileNameFromUrl(imageUrl)
        showLoading("下载中...")
        // URL(imageUrl) throws on a malformed address, and the catch then dismisses the loading
        // dialog that was just shown and reports an invalid address.
        try {
            DownloadUtil.get().download(URL(imageUrl), cacheDir.absolutePath, fileName, object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess(file: File) {
                    runOnUiThread {
                        dismissLoading()
                        AutoMediaStoreSaver.saveFileToGallery(this@ToolBgPreviewActivity, file, false)
                        showToast("保存成功")
                    }
                }

                override fun onDownloadFailed(e: Exception) {
                    runOnUiThread {
                        dismissLoading()
                        // Uses the exception message when it is non-blank, otherwise a fixed
                        // failure text.
                        showToast(e.message?.takeIf { it.isNotBlank() } ?: "下载失败")
                    }
                }
            })
        } catch (e: Exception) {
            dismissLoading()
            showToast("图片地址无效")
        }
    }

    /** 标题为「图片预览」时，按钮文案改为 下载 / 返回 */
    private fun isImagePreviewPage(): Boolean = pageTitle == "图片预览"

    private fun fileNameFromUrl(url: String): String {
        val path = url.substringBefore('?').substringBefore('#')
        val name = path.substringAfterLast('/').trim()
        return if (name.isNotBlank() && name.contains('.')) name else "ai_result_${System.currentTimeMillis()}.jpg"
    }

    override fun initTitleBar() {
        imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL).orEmpty()
        pageTitle = intent.getStringExtra(EXTRA_PAGE_TITLE).orEmpty()
        // orEmpty followed by takeIf maps both a missing and a blank extra to null.
        recordId = intent.getStringExtra(EXTRA_RECORD_ID).orEmpty().takeIf { it.isNotBlank() }

        applyStatusBarImmersion(binding.layoutTitle.titleBar)
        setTitleText(pageTitle.ifBlank { "结果预览" })

        // INVISIBLE keeps the view's space in the layout. The buttons are still wired, and saving
        // then stops at the invalid-address toast.
        if (imageUrl.isBlank()) {
            binding.ivPreview.visibility = View.INVISIBLE
            showToast("暂无图片")
        } else {
            GlideUtils.loadImage(this, imageUrl, binding.ivPreview)
        }

        if (recordId != null) {
            binding.layoutTitle.btnDelete.visibility = View.VISIBLE
            binding.layoutTitle.layoutSpacer.visibility = View.GONE
            binding.layoutTitle.tvDelete.text = "删除"
            binding.layoutTitle.btnDelete.setOnClickListener { view ->
                showDeleteConfirmDialog()
                GravityEngineAutoTrackHelper.trackViewOnClick(view)
            }
        }

        // The two buttons swap roles by title. Only on the image-preview page is btnDownload the
        // save action. Elsewhere it closes the page and btnBack saves, and their text is left as
        // the layout sets it.
        if (isImagePreviewPage()) {
            // 图片预览：btnDownload 保存到相册，btnBack 关闭页面
            binding.btnDownload.text = "下载"
            binding.btnBack.text = "返回"
            binding.btnDownload.setOnClickListener { view ->
                saveToAlbum()
                GravityEngineAutoTrackHelper.trackViewOnClick(view)
            }
            binding.btnBack.setOnClickListener { view ->
                finish()
                GravityEngineAutoTrackHelper.trackViewOnClick(view)
            }
        } else {
            // 其它：btnDownload 关闭页面，btnBack 保存到相册
            binding.btnDownload.setOnClickListener { view ->
                finish()
                GravityEngineAutoTrackHelper.trackViewOnClick(view)
            }
            binding.btnBack.setOnClickListener { view ->
                saveToAlbum()
                GravityEngineAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    companion object {
        private const val EXTRA_IMAGE_URL = "extra_image_url"
        private const val EXTRA_PAGE_TITLE = "extra_page_title"
        private const val EXTRA_RECORD_ID = "extra_record_id"
        /**
         * Command id sent with every delete request to the tools endpoint.
         */
        private const val DELETE_CMD_ID = "14320"
    }
}
