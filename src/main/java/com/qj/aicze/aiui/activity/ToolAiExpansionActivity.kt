/*
 * Lets a logged-in member choose one image, uploads it, and opens an image-expansion web page
 * whose link is built from the upload result. The button shows a consent dialog and a storage
 * permission check before chooseOrUpload, which re-uploads a remembered file or starts the picker.
 * The picker result stores the file and starts the upload. The selectedImage and isUploading
 * fields link these paths: one lets taps skip the picker, and the other stops overlapping uploads
 * until a callback clears it.
 */
package com.qj.aicze.aiui.activity

import android.Manifest
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.PickerConfig
import com.dmcbig.mediapicker.entity.Media
import com.hjq.toast.Toaster
import com.qj.aicze.binding.ActivityToolAiExpansionBinding
import com.qj.aicze.callback.ApiCallback
import com.qj.aicze.manager.UploadManager
import com.qj.aicze.manager.UserManager
import com.qj.aicze.manager.VipManager
import com.qj.aicze.utils.FileUtil
import com.qj.aicze.utils.PermissionUtils
import com.qj.aicze.utils.Utils
import com.qj.aicze.web.setting.WebLinkBuilder
import com.qj.aicze.web.ui.WebPageLauncher
import java.io.File
import java.util.UUID

class ToolAiExpansionActivity : BaseVBActivity<ActivityToolAiExpansionBinding>() {

    /**
     * Set in initTitleBar before any click is possible; launching uses a safe call, so a null launcher
     * opens nothing.
     */
    private var pickerLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Holds the last good pick so later taps resend it without the picker; reset only when the
     * file has disappeared by upload time.
     */
    private var selectedImage: File? = null
    private var isUploading: Boolean = false

    override fun initTitleBar() {
        applyStatusBarImmersion(binding.titleDecorImage.titleBar)
        setTitleText("AI扩图")
        pickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // Result code returned by the media picker on a successful selection
            if (result.resultCode == PickerConfig.RESULT_CODE) {
                val medias: ArrayList<Media>? = result.data?.getParcelableArrayListExtra("select_result")
                // The first item is the only one used; a missing or empty list gives null media,
                // and the result is ignored silently.
                val media = medias?.firstOrNull()
                if (media != null && FileUtil.isExist(media.path)) {
                    val picFile = File(media.path)
                    selectedImage = picFile
                    uploadImage(picFile)
                } else if (media != null) {
                    showToast("图片加载失败，请重新选择")
                }
            }
        }

        binding.btnChoose.setOnClickListener {
            Utils.showTip(this, "如上传脸部照片，确保照片已获得本人授权同意！", "拒绝", "同意") {
                // Only choice 1 goes on; any other answer from the dialog leaves everything
                // unchanged.
                if (it == 1) {
                    if (!PermissionUtils.checkPermission(
                            this@ToolAiExpansionActivity,
                            Manifest.permission.MANAGE_EXTERNAL_STORAGE
                        )
                    ) {
                        val tips: ArrayList<String> = ArrayList()
                        tips.add("存储权限用于获取图片及存储临时照片等，请同意授权权限!")
                        val permissionList: ArrayList<String> = ArrayList()
                        permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        Utils.goPermission(this@ToolAiExpansionActivity, tips, permissionList)
                        // Leaves after opening the permission request, so picking or uploading
                        // happens only on a later tap with the permission granted.
                        return@showTip
                    }
                    chooseOrUpload()
                }
            }
        }
    }

    private fun chooseOrUpload() {
        // Login comes first, then membership, then the stored file, so neither the picker nor an
        // upload is reached by a non-member.
        if (!UserManager.getInstance().isLogin) {
            Utils.goLogin(this)
            return
        }

        if (!VipManager.getInstance().isVip) {
            Utils.goVipCenter(this, 0)
            Toaster.show("请开通会员")
            return
        }

        val existingFile = selectedImage
        if (existingFile != null) {
            uploadImage(existingFile)
            return
        }

        // Open the media picker for a single image
        val intent = Intent(this, PickerActivity::class.java)
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE)
        intent.putExtra("max_select_count", 1)
        pickerLauncher?.launch(intent)
    }

    private fun uploadImage(file: File) {
        // Repeated calls while an upload is in flight return at once; only the callbacks below set
        // the flag back to false.
        if (isUploading) return
        if (file.exists().not()) {
            // Forgetting a deleted file means the next tap falls through to the picker instead of
            // failing again.
            selectedImage = null
            showToast("图片加载失败，请重新选择")
            return
        }

        // Setting the flag and disabling and dimming the button blocks new uploads until a
        // callback runs.
        isUploading = true
        binding.btnChoose.isEnabled = false
        binding.btnChoose.alpha = 0.6f
        showLoading("上传中...")

        UploadManager.getInstance(this).uploadFile(
            this,
            file.absolutePath,
            UUID.randomUUID().toString(),
            object : ApiCallback {
                override fun onFailed(error: String?) {
                    // runOnUiThread keeps the flag and view changes on the UI thread, whatever
                    // thread the callback comes on.
                    runOnUiThread {
                        isUploading = false
                        binding.btnChoose.isEnabled = true
                        binding.btnChoose.alpha = 1f
                        dismissLoading()
                        // Both a null and a blank error give the generic retry text; for example "
                        // " shows the default, while a real message is shown unchanged.
                        showToast(error?.ifBlank { "上传失败，请重试" } ?: "上传失败，请重试")
                    }
                }

                override fun onSuccess(result: String?) {
                    runOnUiThread {
                        isUploading = false
                        binding.btnChoose.isEnabled = true
                        binding.btnChoose.alpha = 1f
                        dismissLoading()
                        // A null or blank result never reaches the builder, so url is null and the
                        // failure toast is shown; a blank built link ends the same way.
                        val url = result?.takeIf { it.isNotBlank() }?.let { WebLinkBuilder.buildExpansionLink(it) }
                        if (url.isNullOrBlank()) {
                            showToast("链接生成失败")
                            return@runOnUiThread
                        }
                        WebPageLauncher.open(this@ToolAiExpansionActivity, "AI扩图", url)
                    }
                }
            }
        )
    }
}
