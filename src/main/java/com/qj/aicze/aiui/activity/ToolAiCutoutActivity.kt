/*
 * Walks a logged-in member from picking one image, through local checks and upload, to submitting
 * a cutout job with the uploaded URL, and opens the works list when the job is accepted. Tapping
 * the button shows a consent dialog, and a choice of 1 leads to the storage-permission check and
 * then to chooseOrUpload. chooseOrUpload checks login and membership, then either reuses
 * selectedImage or launches the picker. uploadAndCutout chains the upload callback into runCutout,
 * and every path that ends the work calls resetUploadState and dismissLoading on the UI thread.
 */
package com.qj.aicze.aiui.activity

import android.content.Intent
import android.graphics.BitmapFactory
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.PickerConfig
import com.dmcbig.mediapicker.entity.Media
import com.hjq.toast.Toaster
import com.qj.aicze.databinding.ActivityToolAiCutoutBinding
import com.qj.aicze.api.ApiClient
import com.qj.aicze.api.ApiUrl
import com.qj.aicze.callback.ApiCallback
import com.qj.aicze.manager.UploadManager
import com.qj.aicze.manager.UserManager
import com.qj.aicze.manager.VipManager
import com.qj.aicze.utils.FileUtil
import com.qj.aicze.utils.PermissionUtils
import com.qj.aicze.utils.Utils
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.UUID

/**
 * 智能抠图（fimg0006）：选图 → 上传 → 提交任务 → 跳转作品列表。
 * 接口：fcode=fimg0006，inputurl=上传后 URL。
 */
class ToolAiCutoutActivity : BaseVBActivity<ActivityToolAiCutoutBinding>() {

    /**
     * Null until initTitleBar registers it, so the safe-call launch in chooseOrUpload does nothing if
     * it runs earlier.
     */
    private var pickerLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Stays true from the start of the upload until the cutout request ends, so repeated taps
     * cannot start overlapping jobs.
     */
    private var isUploading = false
    /**
     * Kept after a failed upload or cutout, so the next tap retries the same file without the
     * picker. Cleared when validation fails or the job succeeds.
     */
    private var selectedImage: File? = null

    override fun initTitleBar() {
        applyStatusBarImmersion(binding.titleBar.statusBar)
        setTitleText("智能抠图")

        // The Activity Result API requires launchers to be registered before the activity reaches
        // STARTED, so registration cannot wait for a click.
        pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPickerResult(result)
        }

        binding.btnCutout.setOnClickListener { view ->
            Utils.showTip(this, "如上传脸部照片，确保照片已获得本人授权同意！", "拒绝", "同意") { which ->
                onStoragePermissionResult(which)
            }
            GravityEngineAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun onStoragePermissionResult(which: Int) {
        if (which == 1) {
            // Without the permission the user is sent to the permission flow and must tap again
            // afterwards, because nothing resumes the job.
            if (!PermissionUtils.checkPermission(this, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                val msgs = ArrayList<String>()
                msgs.add("存储权限用于获取图片及存储临时照片等，请同意授予权限!")
                val pers = ArrayList<String>()
                pers.add(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                Utils.goPermission(this, msgs, pers)
                return
            }
            chooseOrUpload()
        }
    }

    private fun chooseOrUpload() {
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this)
            return
        }
        if (!VipManager.getInstance().isVip()) {
            Utils.goVipCenter(this, 0)
            Toaster.show("请开通会员")
            return
        }
        // The local copy lets the mutable property be smart-cast to non-null.
        val existingFile = selectedImage
        if (existingFile != null) {
            uploadAndCutout(existingFile)
            return
        }
        val intent = Intent(this, PickerActivity::class.java)
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE)
        intent.putExtra("max_select_count", 1)
        pickerLauncher?.launch(intent)
    }

    private fun onPickerResult(result: ActivityResult) {
        // 19901026: the media picker's result code
        if (result.resultCode == PickerConfig.RESULT_CODE) {
            val data = result.data
            // Only the first item is used, matching the single-selection limit passed to the
            // picker.
            val media = data?.getParcelableArrayListExtra<Media>("select_result")?.firstOrNull()
            // A null media, meaning no selection came back, is ignored silently.
            if (media != null && FileUtil.isExist(media.path)) {
                val file = File(media.path)
                val validationError = validateImage(file)
                if (validationError != null) {
                    selectedImage = null
                    showToast(validationError)
                } else {
                    selectedImage = file
                    uploadAndCutout(file)
                }
            } else if (media != null) {
                showToast("图片加载失败，请重新选择")
            }
        }
    }

    private fun uploadAndCutout(file: File) {
        if (isUploading) return
        if (!file.exists()) {
            selectedImage = null
            showToast("图片加载失败，请重新选择")
            return
        }
        // The file is checked again because a reused selection may have been deleted or changed
        // since it was picked.
        val validationError = validateImage(file)
        if (validationError != null) {
            selectedImage = null
            showToast(validationError)
            return
        }
        isUploading = true
        binding.btnCutout.isEnabled = false
        binding.btnCutout.alpha = 0.6f
        showLoading("上传中...")
        UploadManager.getInstance(this).uploadFile(
            this, file.absolutePath, UUID.randomUUID().toString(),
            object : ApiCallback {
                override fun onSuccess(url: String?) {
                    // A blank URL is treated like a failure. UI work is wrapped in runOnUiThread,
                    // so it works on whichever thread delivers the callback.
                    if (url.isNullOrBlank()) {
                        runOnUiThread {
                            resetUploadState()
                            dismissLoading()
                            showToast("上传失败，请重试")
                        }
                        return
                    }
                    // isUploading is deliberately left true here, so the button stays disabled
                    // through the cutout request too.
                    runCutout(url)
                }
                override fun onFailed(msg: String?) {
                    runOnUiThread {
                        resetUploadState()
                        dismissLoading()
                        showToast(msg?.takeIf { !it.isBlank() } ?: "上传失败，请重试")
                    }
                }
            }
        )
    }

    private fun runCutout(imageUrl: String) {
        runOnUiThread { showLoading("抠图处理中...") }
        val param = HashMap<String, Any>()
        param["inputurl"] = imageUrl
        param["fcode"] = "fimg0006"
        ApiClient.request(this, ApiUrl.TUI_WEN_TTS.url, SERVER_CUTOUT, param, object : ApiCallback {
            override fun onSuccess(data: String?) {
                runOnUiThread {
                    resetUploadState()
                    dismissLoading()
                    // Clearing the file after success makes the next tap open the picker instead
                    // of resubmitting the same image.
                    selectedImage = null
                    AllWorkActivity.startWithTab(this@ToolAiCutoutActivity, 1)
                }
            }
            override fun onFailed(msg: String?) {
                runOnUiThread {
                    resetUploadState()
                    dismissLoading()
                    showToast(msg?.takeIf { !it.isBlank() } ?: "抠图失败，请重试")
                }
            }
        })
    }

    private fun resetUploadState() {
        isUploading = false
        binding.btnCutout.isEnabled = true
        binding.btnCutout.alpha = 1.0f
    }

    private fun validateImage(file: File): String? {
        if (!file.exists() || !file.isFile) return "图片不存在，请重新选择"
        if (file.length() > MAX_IMAGE_SIZE_BYTES) {
            // For example, 22,000,000 bytes / 1,048,576 ≈ 20.98 is formatted as "21.0". Locale.US
            // keeps a dot as the decimal separator.
            val mb = file.length() / (1024f * 1024f)
            return "图片文件过大（${String.format(Locale.US, "%.1f", mb)}MB），请上传20MB以内的图片"
        }
        val options = android.graphics.BitmapFactory.Options()
        // Only the bounds are read, so no pixel memory is allocated. A file that cannot be decoded
        // leaves outWidth and outHeight non-positive, and the check below rejects it.
        options.inJustDecodeBounds = true
        android.graphics.BitmapFactory.decodeFile(file.absolutePath, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) return "图片解析失败，请重新选择"
        return null
    }

    companion object {
        private const val SERVER_CUTOUT = "13081"
        /**
         * That is 20,971,520 bytes. The check is strictly greater-than, so a file of exactly this
         * size passes.
         */
        private const val MAX_IMAGE_SIZE_BYTES = 20L * 1024L * 1024L
    }
}
