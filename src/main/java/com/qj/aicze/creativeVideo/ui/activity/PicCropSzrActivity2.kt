/*
 * Lets the user crop a picture, or the first frame of a video, to a chosen aspect ratio, then
 * uploads the cropped file and creates a named record from it. initView fills the ratio list from
 * DataManager and calls initCropView. That loads the media through setImageData, applies the first
 * ratio and wires the submit button. Submit either crops into the OUTPUT_URI file or, when the
 * video view is showing, uses that file as it is. It then runs uploadCroppedImage, and its URL
 * callback posts the title and URL. Success posts an RxBus "refresh" event and finishes.
 */
package com.qj.aicze.creativeVideo.ui.activity

import logging.core.util.Logger
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.hwangjr.rxbus.RxBus
import com.qj.aicze.R
import com.qj.aicze.aiui.activity.BaseVBActivity
import com.qj.aicze.creativeVideo.adapter.PicCropSzr2Adapter
import com.qj.aicze.binding.ActivityPicCutSzr2Binding
import com.qj.aicze.event.RefreshEvent2
import com.qj.aicze.manager.DataManager
import com.qj.aicze.api.ApiClient2
import com.qj.aicze.network.bean.SzrCreateDataRsp
import com.qj.aicze.network.bean.SzrCropResData
import com.qj.aicze.network.bean.SzrResolution
import com.qj.aicze.callback.ApiCallback
import com.qj.aicze.upload.UploadCallback
import com.qj.aicze.upload.UploadManager2
import com.qj.aicze.utils.FileUtil
import com.qj.aicze.utils.GsonUtils
import com.qj.aicze.utils.StringUtil
import com.qj.aicze.utils.Utils
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.GestureCropImageView
import java.io.File
import java.io.FileOutputStream
import java.util.HashMap
import java.util.UUID

/**
 * The layout keeps the uCrop view inside the scroll view nsv, so this activity must arbitrate
 * touch events between pinch or drag on the crop area and page scrolling.
 */
class PicCropSzrActivity2 : BaseVBActivity<ActivityPicCutSzr2Binding>() {
    /**
     * Holds the URL extra, or "" when the extra is absent, as read in initCropView.
     */
    private var imageUrl: String? = null
    private var createCropFile: File? = null
    private var outputUri: Uri? = null
    /**
     * Assigned in initCropView before setImageData uses it; onStop also relies on it being set by
     * then.
     */
    private lateinit var cropImageView: GestureCropImageView
    /**
     * The adapter is created lazily on first access, which happens in initView when the ratio list
     * is bound.
     */
    private val picCropAdapter: PicCropSzr2Adapter by lazy {
        PicCropSzr2Adapter()
    }

    /**
     * Without this, the scroll view could intercept a drag that starts on the crop image, and
     * panning the image would scroll the page instead.
     */
    private fun optimizeUCropTouchHandling() {
        val nsv = binding.nsv
        val cropImageView = binding.ucrop.cropImageView
        
        // 为裁剪区域添加专门的触摸监听器
        cropImageView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 检查触摸点是否在裁剪区域内
                    val rect = android.graphics.Rect()
                    // The rect is in screen coordinates, matching rawX/rawY below rather than the
                    // view-local event.x/event.y.
                    cropImageView.getGlobalVisibleRect(rect)
                    
                    val touchX = event.rawX.toInt()
                    val touchY = event.rawY.toInt()
                    
                    // 如果触摸在裁剪区域内，立即禁用外层滚动
                    if (touchX >= rect.left && touchX <= rect.right && 
                        touchY >= rect.top && touchY <= rect.bottom) {
                        nsv.requestDisallowInterceptTouchEvent(true)
                    }
                }
                // Scroll interception is released on both UP and CANCEL, so a gesture the parent
                // cancels does not leave scrolling disabled.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // 恢复外层滚动
                    nsv.requestDisallowInterceptTouchEvent(false)
                }
            }
            // 返回false让子View继续处理触摸事件
            false
        }
    }

    companion object {
        /**
         * These keys use the same strings as uCrop's own input and output extras, so an intent
         * built for uCrop can be passed here unchanged.
         */
        const val INPUT_URI = "com.yalantis.ucrop.InputUri"
        const val OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        const val IS_SINGLE = "isSingle"
        const val URL = "url"
        const val TAG = "tag"
        const val RATIO = "ratio"
        const val PIC_CROP_RESULT_CODE = -111
    }

    private fun isFromSzrMore(): Boolean {
        // Only the exact TAG value "more" counts; a missing extra gives null and returns false.
        return intent.getStringExtra(TAG) == "more"
    }

    private fun releaseVideoResources() {
        try {
            // 先验证binding和videoView是否为null
            if (binding?.videoView != null && !isFinishing && !isDestroyed) {
                binding.videoView.release()
                Logger.e("dev1224", "释放PicCropSzrActivity2 - 主动释放")
            }
        } catch (e: Exception) {
            Logger.e("PicCropSzrActivity", "主动释放资源失败: ${e.message}")
        }
    }

    private fun isImageFile(uri: Uri): Boolean {
        val path = uri.path ?: return false
        // The extension is taken after the last dot of the URI path and lower-cased, so "/a/b.JPG"
        // gives "jpg". A path with no dot gives "" and matches nothing.
        val extension = path.substringAfterLast(".", "").lowercase()
        return extension in listOf("jpg", "jpeg", "png", "bmp", "webp")
    }

    private fun isVideoFile(uri: Uri): Boolean {
        val path = uri.path ?: return false
        val extension = path.substringAfterLast(".", "").lowercase()
        return extension in listOf("mp4", "avi", "mov", "wmv", "flv", "mkv")
    }

    /**
     * Reads the sync frame closest to time 0 and always releases the retriever in finally. A null
     * frame makes the !! throw, and saveCoverImage handles that like any other failure.
     */
    private fun extractFrameFromVideo(uri: Uri): Bitmap {
        val mmr = MediaMetadataRetriever()
        val frame = try {
            mmr.setDataSource(this, uri)
            mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            try {
                mmr.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return frame!!
    }

    /**
     * The frame is written as JPEG at quality 90 to the fixed name temp_cover.jpg in cacheDir, so
     * each call overwrites the previous cover. The same file feeds both the crop view and the
     * video view's cover image, and any failure closes the activity.
     */
    private fun saveCoverImage(uri: Uri) {
        try {
            val bitmap = extractFrameFromVideo(uri)
            val cacheFile = File(cacheDir, "temp_cover.jpg")
            FileOutputStream(cacheFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
            val coverUri = Uri.fromFile(cacheFile)

            cropImageView.setImageUri(coverUri, intent.getParcelableExtra<Uri>(OUTPUT_URI))

            binding.videoView.loadCoverImage(coverUri.toString(), R.mipmap.icon_default_draw_pic)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    private fun getPathFromUri(uri: Uri): String? {
        return try {
            if (uri.scheme == "file") {
                uri.path
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The loading dialog is shown before the path check, so the early-return branch must dismiss
     * it itself. On a successful upload the callback gets the remote URL, and on any failure it
     * gets null.
     */
    private fun uploadCroppedImage(uri: Uri, callback: (String?) -> Unit) {
        showLoading("上传中...")
        val imagePath = getPathFromUri(uri)
        if (imagePath.isNullOrEmpty() || !FileUtil.isExist(imagePath)) {
            showToast("图片加载失败,请重新选择")
            dismissLoading()
            callback(null)
            return
        }

        // A fresh random UUID is sent on every call as the upload's identifier argument.
        val deviceId = UUID.randomUUID()
        val uploadManager = UploadManager2.getInstance()
        
        uploadManager.upload(
            imagePath,
            "generate_video",
            deviceId.toString(),
            "png",
            null,
            object : UploadCallback {
                override fun onProgress(progress: Float) {
                }

                override fun onUploadFinish(isSuccess: Boolean, message: String, url: String) {
                    if (!isSuccess) {
                        showToast("上传失败，请重试")
                        callback(null)
                        return
                    }
                    callback(url)
                }
            }
        )
    }

    private fun initPocCropList() {
        val param = HashMap<String, String>()
        param["appid"] = ""
        param["content"] = "twToImgStyle"
        ApiClient2.requestWithJson(this, "1185", GsonUtils.beanToJson(param)) { result ->
            Logger.d("dev1201", "----: $result")
            try {
                val data = GsonUtils.buildGson().fromJson(result, SzrCropResData::class.java)
                if (data.status == "0") {
                    val list = data.data.resolutions?.toMutableList() ?: mutableListOf<SzrResolution>()
                    // Each ratio is width divided by height, parsed from pixelW and pixelH. For
                    // example, "1080" and "1920" give 0.5625. A missing or unparsable width counts
                    // as 0 and a missing height as 1, so the ratio falls to 0. A zero height also
                    // gives 0 instead of dividing.
                    list.forEach { resolution ->
                        try {
                            val pixelW = resolution.pixelW ?: "0"
                            val pixelH = resolution.pixelH ?: "1"
                            val width = pixelW.toFloatOrNull() ?: 0f
                            val height = pixelH.toFloatOrNull() ?: 1f
                            resolution.radio = if (height != 0f) width / height else 0f
                        } catch (e: Exception) {
                            resolution.radio = 0f
                        }
                    }
                    // A fixed square entry (1024 by 1024, ratio 1) is put at index 0, so it
                    // becomes the default selection.
                    list.add(
                        0,
                        SzrResolution(
                            "5", "1024", "1024", "自由",
                            "https://cdn.app.example/aiImg/template/tw/1%EF%BC%9A1.png", 1f
                        )
                    )
                    initCropView()
                } else {
                    Logger.e("dev1201", "请求失败:")
                }
            } catch (e: Exception) {
                Logger.e("dev1201", "解析失败: ${e.message}")
            }
        }
    }

    /**
     * Resize mode shrinks the window when the keyboard opens. This is what lets
     * getWindowVisibleDisplayFrame in ensureViewVisible report the covered area.
     */
    private fun setupKeyboardHandling() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        
        Log.d("PicCropSzrActivity2", "Setting up focus listener")
        
        // Set touch listener on EditText
        binding.etName.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                Log.d("PicCropSzrActivity2", "etName touched, triggering scroll")
                // The 200 ms delay gives the keyboard time to appear and the window time to resize
                // before positions are measured.
                binding.etName.postDelayed({
                    ensureViewVisible(binding.etName)
                }, 200)
            }
            false
        }
        
        // Set focus change listener
        binding.etName.setOnFocusChangeListener { _, hasFocus ->
            Log.d("PicCropSzrActivity2", "Focus changed: hasFocus=$hasFocus")
            if (hasFocus) {
                Log.d("PicCropSzrActivity2", "etName gained focus, triggering scroll")
                binding.etName.postDelayed({
                    ensureViewVisible(binding.etName)
                }, 200)
            }
        }
    }
    
    /**
     * Scrolls nsv just enough to keep the view clear of the keyboard, with a 100 px margin.
     * Measurement is posted so that it runs after the pending layout pass.
     */
    private fun ensureViewVisible(view: View?) {
        if (view == null) {
            return
        }
        
        // Request focus to the view
        view.parent.requestChildFocus(view, view)
        
        // Add a post to ensure layout is complete
        binding.nsv.post {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            
            // Get screen info
            val displayMetrics = DisplayMetrics()
            val windowManager = windowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenHeight = displayMetrics.heightPixels
            
            // Calculate keyboard height
            val visibleFrame = Rect()
            window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
            // The keyboard height is the part of the screen below the visible frame. For example,
            // with a 2400 px screen and visible bottom 1500, it is 900, and visibleBottom works
            // out to 1500 again.
            val keyboardHeight = screenHeight - visibleFrame.bottom
            
            // Calculate view's actual position
            val viewBottom = location[1] + view.height
            val visibleBottom = screenHeight - keyboardHeight
            
            // Continuing that example, a view bottom of 1700 scrolls down by 1700 - 1500 + 100 =
            // 300 px. A view above the frame top scrolls up by the gap plus 100 px instead.
            if (viewBottom > visibleBottom) {
                val scrollDistance = viewBottom - visibleBottom + 100 // Add 100px margin
                binding.nsv.smoothScrollBy(0, scrollDistance)
            } else if (location[1] < visibleFrame.top) {
                val scrollDistance = -(visibleFrame.top - location[1] + 100)
                binding.nsv.smoothScrollBy(0, scrollDistance)
            }
        }
    }

    override fun initTitleBar() {
        applyStatusBarImmersion(binding.titleBar.root)
        setTitleText("图片裁剪")
        binding.rvRatio.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvRatio.adapter = picCropAdapter

        // The adapter must have its data before initCropView, which reads item 0 to set the
        // starting ratio.
        picCropAdapter.setNewData(DataManager.getInstance().getResolutionList())
        initCropView()
        outputUri = intent.getParcelableExtra(OUTPUT_URI)
        // Keyboard handling is set up in a post so that it attaches after the first layout of the
        // scroll view.
        binding.nsv.post {
            setupKeyboardHandling()
        }

        binding.btnBack.setOnClickListener {
            // Closing by the back button notifies listeners with "show_pic", tagged with the
            // caller's TAG extra or "".
            RxBus.get().post("refresh", RefreshEvent2("show_pic").apply { tag = intent.getStringExtra(TAG)?:""})
            finish()
        }
    }

    private fun initCropView() {
        val ucrop = binding.ucrop
        val videoView = binding.videoView
        ucrop.overlayView
        cropImageView = ucrop.cropImageView
        // The image can be zoomed up to five times its minimum scale, and it can be rotated.
        cropImageView.setMaxScaleMultiplier(5.0f)
        cropImageView.isScaleEnabled = true
        cropImageView.isRotateEnabled = true
        // The crop view must already be assigned here, because setImageData loads the image or
        // video cover straight into it.
        setImageData(intent)
        imageUrl = intent.getStringExtra(URL) ?: ""

        val singleRatio = intent.getBooleanExtra(IS_SINGLE, false)
        // With IS_SINGLE, the caller fixes the ratio (default 1) and the ratio list is hidden.
        // Otherwise the ratio comes from the selected list item.
        if (singleRatio) {
            val ratio = intent.getFloatExtra(RATIO, 1f)
            cropImageView.targetAspectRatio = ratio
            cropImageView.setImageToWrapCropBounds()
            binding.rvRatio.visibility = View.GONE
        } else {
            binding.rvRatio.visibility = View.VISIBLE
            picCropAdapter.selectedPosition = 0
            val item = picCropAdapter.getItem(0)
            val ratio = item.radio
            // A null ratio on an item falls back to 1, which gives a square crop.
            cropImageView.targetAspectRatio = ratio ?: 1f
            // After the target ratio changes, this moves and scales the image so that it still
            // fills the new crop bounds.
            cropImageView.setImageToWrapCropBounds()

            videoView.titleTextView.visibility = View.GONE
            videoView.backButton.visibility = View.GONE
            videoView.fullscreenButton.visibility = View.GONE
            // The video player is prepared with the URL extra but left hidden while the crop view
            // is shown, so submit takes the crop branch.
            videoView.setUp(intent.getStringExtra(URL),true,"")
            videoView.visibility = View.GONE
            ucrop.visibility = View.VISIBLE
        }
        picCropAdapter.setOnItemChildClickListener { _, _, position ->
            picCropAdapter.selectedPosition = position
            val item = picCropAdapter.getItem(position)
            val ratio = item.radio
            cropImageView.targetAspectRatio = ratio ?: 1f
            cropImageView.setImageToWrapCropBounds()
        }
        binding.btnSubmit.setOnClickListener {
            // Validation order: an empty trimmed name is rejected first, then a tap that
            // Utils.isFastDoubleClick flags within its 2000 window.
            if (StringUtil.isEmpty(binding.etName.text.toString().trim())) {
                showToast("请输入名称")
                return@setOnClickListener
            }
            if (Utils.isFastDoubleClick(2000)) {
                showToast("请稍后再点击")
                return@setOnClickListener
            }

            // While the video view is visible, nothing is cropped, and the file at OUTPUT_URI is
            // uploaded as it already is.
            if (videoView.visibility == View.VISIBLE) {
                submitCropData()
            } else {
                // The crop is written to the output URI given to setImageUri, as JPEG at quality
                // 90. Only after it succeeds does submission start.
                cropImageView.cropAndSaveImage(
                    Bitmap.CompressFormat.JPEG, 90,
                    object : BitmapCropCallback {
                        override fun onBitmapCropped(
                            resultUri: Uri,
                            offsetX: Int,
                            offsetY: Int,
                            imageWidth: Int,
                            imageHeight: Int
                        ) {
                            submitCropData(offsetX, offsetY, imageWidth, imageHeight, true)
                        }

                        override fun onCropFailure(t: Throwable) {
                            Logger.e("PicCropSzrActivity", "裁剪失败: ${t.message}")
                            showToast("裁剪失败,请重试")
                        }

                    })
            }

        }

        // 最后调用触摸事件优化
        optimizeUCropTouchHandling()
    }

    /**
     * Both URIs are required, and a missing one closes the activity. Video is checked before
     * image, so a file is classified by extension alone. An unknown extension or a load error also
     * closes the activity.
     */
    private fun setImageData(intent: Intent) {
        val inputUri = intent.getParcelableExtra<Uri>(INPUT_URI)
        val outputUri = intent.getParcelableExtra<Uri>(OUTPUT_URI)

        if (inputUri == null || outputUri == null) {
            finish()
            return
        }

        try {
            when {
                isVideoFile(inputUri) -> {
                    saveCoverImage(inputUri)
                }
                isImageFile(inputUri) -> {
                    cropImageView.setImageUri(inputUri, outputUri)
                }
                else -> {
                    finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }


    /**
     * The default arguments let the video path call this without crop data.
     */
    private fun submitCropData(
        offsetX: Int = 0,
        offsetY: Int = 0,
        imageWidth: Int = 1,
        imageHeight: Int = 1,
        isCropped: Boolean = false
    ) {
        // The OUTPUT_URI extra is read again here and is the file that gets uploaded. Without it,
        // nothing happens and no request is sent.
        val outputUri = intent.getParcelableExtra<Uri>(OUTPUT_URI)
        outputUri?.let { uri ->
            uploadCroppedImage(uri) { uploadedUrl ->
                if (uploadedUrl == null) {
                    dismissLoading()
                    return@uploadCroppedImage
                }
                val param = HashMap<String, String>().apply {
                    // The request carries a fixed source type, the uploaded URL and the trimmed
                    // name typed by the user.
                    put("sourcetype","2")
                    put("sourceurl", uploadedUrl ?: "")
                    put("title", binding.etName.text.toString().trim())
                }
                Logger.d("dev1201", "param: $param")
                Logger.d("dev1201", GsonUtils.beanToJson(param))
                ApiClient2.postWithParams(this, "13044", param, object : ApiCallback {
                    override fun onFailed(result: String) {
                        showToast(result)
                        dismissLoading()
                    }

                    override fun onSuccess(result: String) {
                        Logger.d("dev1201", "onSuccess: $result")
                        val rsp =
                            GsonUtils.buildGson().fromJson(result, SzrCreateDataRsp::class.java)
                                ?: return
                        // A response id of 0 counts as not created: the loading dialog closes and
                        // the user stays on this screen.
                        if (rsp.data.id == 0) {
                            dismissLoading()
                            return
                        }
                        dismissLoading()
                        showToast("创建成功")
                        releaseVideoResources()
                        RxBus.get().post("refresh", RefreshEvent2("refresh_my_szr_list"))
                        // SzrMoreActivity is opened only when this screen was not started with TAG
                        // "more". In that case, finishing returns the user to the screen that
                        // started it.
                        if (!isFromSzrMore()) {
                            val intent = Intent(this@PicCropSzrActivity2, SzrMoreActivity::class.java)
                            intent.putExtra("isPublic", false)
                            startActivity(intent)
                        }
                        finish()
                    }
                })
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops any running crop-view animation once the activity is no longer visible.
        cropImageView.cancelAllAnimations()
    }

    override fun onDestroy() {
        super.onDestroy()
        //            释放视频资源
            try {
                // Release errors are logged and not rethrown, so teardown goes on even if the
                // player fails.
                if (binding?.videoView != null) {
                    binding.videoView.release()
                    Logger.e("dev1224", "释放PicCropSzrActivity2")
                }
            }catch (e: Exception) {
                Logger.e("PicCropSzrActivity", "Error in onDestroy: ${e.message}")
            }
    }

}
