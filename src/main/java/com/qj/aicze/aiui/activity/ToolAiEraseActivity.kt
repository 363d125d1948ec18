/*
 * Lets a logged-in member pick one image, uploads it, and opens an erase web page with a link
 * built from the upload result. A tap on the button shows a consent dialog, checks storage
 * permission, then calls chooseOrUpload, which either uploads the remembered image again or
 * launches the picker. The picker result callback stores the chosen file and uploads it. The
 * fields selectedImage and isUploading are shared by both paths: the first lets later taps skip
 * the picker, and the second blocks a second upload until a callback for the first resets it.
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
import com.qj.aicze.binding.ActivityToolAiEraseBinding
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

class ToolAiEraseActivity : BaseVBActivity<ActivityToolAiEraseBinding>() {

    /**
     * Registered in initTitleBar before any tap can happen; chooseOrUpload launches through a safe
     * call, so nothing opens while it is null.
     */
    private var pickerLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * After a good pick, later taps upload this same file again instead of opening the picker; it
     * is cleared only when the file is gone at upload time.
     */
    private var selectedImage: File? = null
    private var isUploading: Boolean = false

    override fun initTitleBar() {
        applyStatusBarImmersion(binding.rootBinding.root)
        setTitleText("魔法消除")
        pickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // Result code returned by the media picker on a successful selection
            if (result.resultCode == PickerConfig.RESULT_CODE) {
                val medias: ArrayList<Media>? = result.data?.getParcelableArrayListExtra("select_result")
                // Only the first selected item is used; a null or empty list makes media null, and
                // the result is then dropped without a toast.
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

        binding.uploadButton.setOnClickListener {
            Utils.showTip(this, "如上传脸部照片，确保照片已获得本人授权同意！", "拒绝", "同意") {
                // Only the value 1 continues to the permission check and upload; any other choice
                // ends the flow with nothing done.
                if (it == 1) {
                    if (!PermissionUtils.checkPermission(
                            this@ToolAiEraseActivity,
                            Manifest.permission.MANAGE_EXTERNAL_STORAGE
                        )
                    ) {
                        val tips: ArrayList<String> = ArrayList()
                        tips.add("存储权限用于获取图片及存储临时照片等，请同意授权权限!")
                        val permissionList: ArrayList<String> = ArrayList()
                        permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        Utils.goPermission(this@ToolAiEraseActivity, tips, permissionList)
                        // Returns after sending the user to the permission screen, so the picker
                        // or upload runs only on a later tap once the check passes.
                        return@showTip
                    }
                    chooseOrUpload()
                }
            }
        }
    }

    private fun chooseOrUpload() {
        // Checks run in the order login, membership, stored file, so a non-member never reaches
        // the picker or the upload.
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
        // A tap during an upload in flight does nothing, because the flag stays true until one of
        // the callbacks below runs.
        if (isUploading) return
        if (file.exists().not()) {
            // The stored file may have been deleted since it was picked; dropping it makes the
            // next tap open the picker again.
            selectedImage = null
            showToast("图片加载失败，请重新选择")
            return
        }

        // The flag and the disabled, dimmed button together block repeat uploads until a callback
        // restores both.
        isUploading = true
        binding.uploadButton.isEnabled = false
        binding.uploadButton.alpha = 0.6f
        showLoading("上传中...")

        UploadManager.getInstance(this).uploadFile(
            this,
            file.absolutePath,
            UUID.randomUUID().toString(),
            object : ApiCallback {
                override fun onFailed(error: String?) {
                    // Posted with runOnUiThread so the flag and views are only changed on the UI
                    // thread, whatever thread the callback arrives on.
                    runOnUiThread {
                        isUploading = false
                        binding.uploadButton.isEnabled = true
                        binding.uploadButton.alpha = 1f
                        dismissLoading()
                        // A null or blank error falls back to the generic retry text; for example
                        // "" shows the default, while "timeout" is shown as given.
                        showToast(error?.ifBlank { "上传失败，请重试" } ?: "上传失败，请重试")
                    }
                }

                override fun onSuccess(result: String?) {
                    runOnUiThread {
                        isUploading = false
                        binding.uploadButton.isEnabled = true
                        binding.uploadButton.alpha = 1f
                        dismissLoading()
                        // A null or blank result skips the link builder, so url stays null and the
                        // failure toast shows; a blank link from the builder takes the same path.
                        val url = result?.takeIf { it.isNotBlank() }?.let { WebLinkBuilder.buildEraseLink(it) }
                        if (url.isNullOrBlank()) {
                            showToast("链接生成失败")
                            return@runOnUiThread
                        }
                        WebPageLauncher.open(this@ToolAiEraseActivity, "魔法消除", url)
                    }
                }
            }
        )
    }
}
