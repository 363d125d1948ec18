/*
 * Lets the user pick or replace a video cover image, upload it, and report the chosen cover URL
 * through RxBus before closing. An existing cover URL passed in the intent starts the screen in
 * the existing-cover layout; otherwise it starts in the empty layout. A pick goes through the
 * camera permission check, the media picker, a content check and compression on the IO dispatcher.
 * It then goes to an upload whose result is kept in uploadUrl. The confirm button reads picUlr and
 * uploadUrl to decide what to post, so entering the uploading layout clears picUlr and a fresh
 * upload takes precedence over the old cover.
 */
package com.qj.aicze.aiui.activity

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.PickerConfig
import com.dmcbig.mediapicker.entity.Media
import com.hjq.toast.Toaster
import com.hwangjr.rxbus.RxBus
import com.qj.aicze.binding.ActivityVideoSecondCoverBinding
import com.qj.aicze.event.RefreshEvent2
import com.qj.aicze.upload.UploadCallback
import com.qj.aicze.upload.UploadManager2
import com.qj.aicze.utils.FileUtil
import com.qj.aicze.utils.GlideUtils
import com.qj.aicze.utils.PermissionUtils
import com.qj.aicze.utils.PicCheckUtils
import com.qj.aicze.utils.PicCompressAndSaveToCache
import com.qj.aicze.utils.PictureSelectorUtils
import com.qj.aicze.utils.Utils
import java.io.File
import java.util.ArrayList
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoSecondCoverActivity : BaseVBActivity<ActivityVideoSecondCoverBinding>() {

    companion object {
        /**
         * Intent extra key for an existing cover URL; a missing or null extra becomes the empty
         * string in initTitleBar.
         */
        const val PIC_URL = "picUrl"
    }

    /**
     * Existing cover URL from the intent; it stays non-empty only until showView(2) clears it
     * after a new picture passes the content check.
     */
    private var picUlr: String = ""
    /**
     * URL returned by a successful upload; it stays empty until an upload succeeds, and also stays
     * empty when the upload reports a null URL.
     */
    private var uploadUrl: String = ""

    override fun initTitleBar() {
        applyStatusBarImmersion(binding.titleBar.statusBarView);
        picUlr = intent?.getStringExtra(PIC_URL) ?: ""
        binding.titleBar.titleText.text = "封面设置"

        binding.uploadButton.setOnClickListener {
            albumImage()
        }

        binding.reuploadButton.setOnClickListener {
            albumImage()
        }

        // There are three outcomes. While the intent's cover is still set, this posts an empty
        // cover URL, matching the delete label of state 3. Otherwise a finished upload's URL is
        // posted. With no upload finished, it only shows a toast and stays open.
        binding.confirmButton.setOnClickListener {
            if (picUlr.isNotEmpty()) {
                RxBus.get().post("refresh", RefreshEvent2("COVER", ""))
                finish()
            } else {
                if (uploadUrl.isNullOrEmpty()) {
                    showToast("请先上传封面")
                } else {
                    RxBus.get().post("refresh", RefreshEvent2("COVER", uploadUrl))
                    finish()
                }
            }
        }

        // Picks the first layout: state 3 shows the existing cover with replace and delete
        // actions, and state 1 shows the placeholder and the upload button.
        if (picUlr.isNotEmpty()) {
            GlideUtils.loadImage(this, picUlr, binding.ivCover)
            showView(3)
        } else {
            showView(1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or camera returns null data, so nothing changes and no loading dialog
        // is opened.
        if (data == null) {
            return
        }
        when (requestCode) {
            // Camera-path result: PictureSelectorUtils resolves the file, then the flow matches
            // the picker branch below.
            10001 -> {
                val file = PictureSelectorUtils.getCameraIntent(this, data)
                if (file != null) {
                    showLoading("封面上传中...")
                    // The loading dialog opened just above is closed here only when the check
                    // fails; on a pass it stays open until the upload callback dismisses it.
                    PicCheckUtils.detectPicture(this, file.absolutePath) { pass ->
                        if (pass) {
                            showView(2)
                            // Compress off the main thread, then show and upload on the main thread
                            lifecycleScope.launch(Dispatchers.IO) {
                                val smallImageFile =
                                    PicCompressAndSaveToCache.compressAndSaveToCache(
                                        this@VideoSecondCoverActivity,
                                        file.absolutePath
                                    )
                                withContext(Dispatchers.Main) {
                                    // If compression yields null, the original file is uploaded
                                    // and displayed instead.
                                    if (smallImageFile != null) {
                                        uploadPic(smallImageFile)
                                        binding.ivCover.setImageBitmap(
                                            BitmapFactory.decodeFile(
                                                smallImageFile.absolutePath
                                            )
                                        )
                                    } else {
                                        uploadPic(file)
                                        binding.ivCover.setImageBitmap(
                                            BitmapFactory.decodeFile(
                                                file.absolutePath
                                            )
                                        )
                                    }
                                }
                            }
                        } else {
                            dismissLoading()
                        }
                    }
                }
            }

            900 -> {
                // albumImage limits the picker to one item, so the first entry is the only
                // selection.
                val selectResult = data.getParcelableArrayListExtra<Media>("select_result")
                if (selectResult.isNullOrEmpty()) return
                val temp = File(selectResult[0].path)
                showLoading("封面上传中...")

                PicCheckUtils.detectPicture(this, temp.absolutePath) { pass ->
                    if (pass) {
                        // Switching to state 2 clears picUlr, so from here confirm depends on
                        // uploadUrl even if this upload later fails.
                        showView(2)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val smallImageFile = PicCompressAndSaveToCache.compressAndSaveToCache(
                                this@VideoSecondCoverActivity,
                                temp.absolutePath
                            )
                            withContext(Dispatchers.Main) {
                                if (smallImageFile != null) {
                                    binding.ivCover.setImageBitmap(
                                        BitmapFactory.decodeFile(
                                            smallImageFile.absolutePath
                                        )
                                    )
                                    uploadPic(smallImageFile)
                                } else {
                                    binding.ivCover.setImageBitmap(
                                        BitmapFactory.decodeFile(
                                            temp.absolutePath
                                        )
                                    )
                                    uploadPic(temp)
                                }
                            }
                        }
                    } else {
                        dismissLoading()
                    }
                }
            }
        }
    }

    /**
     * Both the upload and reupload buttons land here; without camera permission the picker is not
     * opened and the permission flow runs instead.
     */
    private fun albumImage() {
        val hasPermission: Boolean =
            PermissionUtils.checkPermission(
                this,
                Manifest.permission.CAMERA
            )
        if (!hasPermission) {
            // The rationale list and the permission list are parallel: entry i of one explains
            // entry i of the other.
            val tips: ArrayList<String> = ArrayList()
            tips.add("相机权限用于拍照模块打开相机进行拍照")
            val permissions: ArrayList<String> = ArrayList()
            permissions.add(Manifest.permission.CAMERA)
            Utils.goPermission(this, tips, permissions)
        } else {
            val intent = Intent().apply {
                setClass(this@VideoSecondCoverActivity, PickerActivity::class.java)
                putExtra("select_mode", PickerConfig.PICKER_IMAGE)
                putExtra("EXTRA_SHOW_GIF", false)
                putExtra("max_select_count", 1)
            }
            // Request code 900 matches the onActivityResult branch that reads "select_result".
            startActivityForResult(
                intent,
                900
            )
        }
    }

    /**
     * Layout states: 1 is empty, 2 means a new picture was chosen, and 3 means the intent's cover
     * is loaded. Only state 2 changes data, by clearing picUlr and uploadUrl.
     */
    private fun showView(state: Int) {
        when (state) {
            // Initial
            1 -> {
                binding.uploadButton.visibility = View.VISIBLE
                binding.reuploadButton.visibility = View.GONE
                binding.confirmButton.visibility = View.GONE

                binding.uploadButton.text = "上传封面"
                binding.placeholderLayout.visibility = View.VISIBLE
                binding.actionContainer.visibility = View.GONE
            }
            // Uploading
            2 -> {
                picUlr = ""
                uploadUrl = ""
                binding.uploadButton.visibility = View.GONE
                binding.reuploadButton.visibility = View.VISIBLE
                binding.confirmButton.visibility = View.VISIBLE

                binding.reuploadButton.text = "重新上传"
                binding.confirmButton.text = "确认使用"
                binding.actionContainer.visibility = View.VISIBLE
                binding.placeholderLayout.visibility = View.GONE
            }

            3 -> {
                binding.uploadButton.visibility = View.GONE
                binding.reuploadButton.visibility = View.VISIBLE
                binding.confirmButton.visibility = View.VISIBLE

                binding.reuploadButton.text = "重新上传"
                binding.confirmButton.text = "删除封面"

                binding.actionContainer.visibility = View.VISIBLE
                binding.placeholderLayout.visibility = View.GONE
            }
        }
    }

    private fun uploadPic(temp: File?) {
        // A null file maps to an empty path, which is checked the same way as a missing file.
        if (!FileUtil.isExist(temp?.path ?: "")) {
            dismissLoading()
            showToast("图片加载失败,请重新选择")
            return
        }
        // Each call creates a fresh random UUID, so every reupload passes a distinct identifier to
        // the upload manager.
        val uuid = UUID.randomUUID()
        UploadManager2.getInstance().uploadFile(temp?.path ?: "", "generate_video", uuid.toString(),
            "png", null, object : UploadCallback {

                override fun onUploadFinish(isSuccess: Boolean, filePath: String?, url: String?) {
                    dismissLoading()
                    if (!isSuccess) {
                        Toaster.show("上传失败，请重试")
                        return
                    }

                    // Overwrites any earlier result, so confirm always posts the most recent
                    // successful upload.
                    uploadUrl = url ?: ""

                }

                // Progress is ignored; only the loading dialog shows that an upload is running.
                override fun onProgress(progress: Float) {
                }
            })
    }
}
