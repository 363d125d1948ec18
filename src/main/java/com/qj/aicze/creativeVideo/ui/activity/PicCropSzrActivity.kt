/*
 * Shows a preview of a video at a chosen aspect ratio, lets the user crop a cover frame and name
 * the result, then submits it to create an entry. initView loads the ratio list from the server,
 * and initViewNew runs only after that list arrives: it fetches the video's cover into both the
 * player and the crop view and wires the ratio picker and the submit button. Submitting runs a
 * text check on the name, then the create request, then refreshes listeners over RxBus and closes.
 * The video player is reset and released from the back, pause, stop and destroy callbacks.
 */
package com.qj.aicze.creativeVideo.ui.activity

import logging.core.util.Logger
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.hwangjr.rxbus.RxBus
import com.qj.aicze.R
import com.qj.aicze.aiui.activity.BaseVBActivity
import com.qj.aicze.api.ApiClient2
import com.qj.aicze.callback.ApiCallback
import com.qj.aicze.binding.ActivityPicCutSzrBinding
import com.qj.aicze.creativeVideo.adapter.PicCropSzrAdapter
import com.qj.aicze.event.RefreshEvent2
import com.qj.aicze.network.bean.SzrCreateDataRsp
import com.qj.aicze.network.bean.SzrCropResData
import com.qj.aicze.network.bean.SzrResolution
import com.qj.aicze.network.bean.SzrVideCoverRsp
import com.qj.aicze.utils.CommonConfig
import com.qj.aicze.utils.GsonUtils
import com.qj.aicze.utils.SensitivityCheckUtils
import com.qj.aicze.utils.StringUtil
import com.qj.aicze.utils.Utils
import com.qj.aicze.video.SampleCoverVideo
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.UCropView
import java.io.File
import java.io.FileOutputStream

/**
 * The lateinit views are assigned in initView, so any code using them must run after initView has
 * started.
 */
class PicCropSzrActivity : BaseVBActivity<ActivityPicCutSzrBinding>() {
    private lateinit var cropImageView: GestureCropImageView
    private lateinit var ucrop: UCropView
    /**
     * Set in initView to binding.videoPlayer, so it points at the same view that the binding-based
     * calls below use.
     */
    private var videoPlayer: SampleCoverVideo? = null
    private var url: String? = null

    private val mPicCropAdapter by lazy {
        PicCropSzrAdapter()
    }

    /**
     * Checks only the text after the last dot of the URI path, ignoring case. For example,
     * "/x/a.JPG" gives "jpg" and matches, while "/x.y/a" gives "y/a" and does not match.
     */
    private fun isImageFile(uri: Uri): Boolean {
        val path = uri.path ?: return false
        val extension = path.substringAfterLast(".", "").lowercase()
        val imageExtensions = listOf("jpg", "jpeg", "png", "bmp", "webp")
        return extension in imageExtensions
    }

    /**
     * Uses the same suffix rule as isImageFile, with a list of video extensions.
     */
    private fun isVideoFile(uri: Uri): Boolean {
        val path = uri.path ?: return false
        val extension = path.substringAfterLast(".", "").lowercase()
        val videoExtensions = listOf("mp4", "avi", "mov", "wmv", "flv", "mkv")
        return extension in videoExtensions
    }

    companion object {
        const val INPUT_URI = "com.yalantis.ucrop.InputUri"
        const val OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        const val URL = "url"
        const val RATIO = "ratio"
        const val IS_SINGLE = "isSingle"
        const val TAG = "tag"
        const val PIC_CROP_RESULT_CODE = -111
    }

    private fun isFromSzrMore(): Boolean {
        // True only when the TAG extra is exactly "more". A missing extra gives null, which does
        // not match.
        return intent.getStringExtra(TAG) == "more"
    }

    /**
     * Gives the view focus in its parent first, then posts the scroll to the scroll view's queue
     * so the position is measured after the pending layout pass.
     */
    private fun ensureViewVisible(view: View?) {
        val v = view ?: return
        v.parent.requestChildFocus(v, v)
        binding.nsv.post {
            scrollViewAboveKeyboard(v, this)
        }
    }

    // Scrolls the page so that the view stays between the top of the window and the soft keyboard
    private fun scrollViewAboveKeyboard(view: View, activity: PicCropSzrActivity) {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenHeight = displayMetrics.heightPixels
        val visibleRect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(visibleRect)
        // The keyboard height is the screen height minus the bottom of the visible frame. For
        // example, with a screen height of 2000 and a visible bottom of 1200, the keyboard is 800
        // and maxVisibleY is 1200. A view ending at 1300 then gives 1300 - 1200 + 100 = 200 as the
        // vertical amount, which includes a 100 px margin.
        val keyboardHeight = screenHeight - visibleRect.bottom
        val targetY = location[1] + view.height
        val maxVisibleY = screenHeight - keyboardHeight
        if (targetY > maxVisibleY) {
            activity.binding.nsv.smoothScrollBy(0, targetY - maxVisibleY + 100)
        } else if (location[1] < visibleRect.top) {
            activity.binding.nsv.smoothScrollBy(0, -(visibleRect.top - location[1] + 100))
        }
    }

    override fun initTitleBar() {
        applyStatusBarImmersion(binding.titleBar.root)
        setTitleText("视频形象预览")
        // Uses 0 as the orientation argument, which means horizontal, so the ratio list lays out
        // in a single row.
        binding.rvRatio.layoutManager = LinearLayoutManager(this, 0, false)
        binding.rvRatio.adapter = mPicCropAdapter
        ucrop = binding.ucrop
        videoPlayer = binding.videoPlayer
        ucrop.overlayView
        cropImageView = ucrop.cropImageView
        // Starts the ratio request. Everything that depends on the ratio list, including
        // initViewNew, runs in its callback.
        initPocCropList()
        optimizeUCropTouchHandling()
        // Posted so the keyboard listeners are attached after the first layout of the scroll view.
        binding.nsv.post {
            setupKeyboardHandling()
        }
        binding.btnShowVideo.setOnClickListener {
            val event = RefreshEvent2("show_video")
            // A missing tag is sent as an empty string, so listeners always receive a non-null
            // tag.
            val tag = intent.getStringExtra("tag")
            event.setContent(tag ?: "")
            RxBus.get().post("refresh", event
            )
            finish()
        }
    }

    private fun optimizeUCropTouchHandling() {
        val scrollView = binding.nsv
        val touchView = binding.ucrop.cropImageView
        // Returns false so the crop view still handles every gesture. The listener only decides
        // whether the enclosing scroll view may take the event over.
        touchView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val cropRect = Rect()
                    touchView.getGlobalVisibleRect(cropRect)
                    val x = event.rawX.toInt()
                    val y = event.rawY.toInt()
                    // The raw screen coordinates are compared with the view's on-screen rectangle.
                    // Only a touch that starts inside the crop area stops the scroll view from
                    // intercepting, so pinch and drag reach the crop view.
                    if (x >= cropRect.left && x <= cropRect.right && y >= cropRect.top && y <= cropRect.bottom) {
                        scrollView.requestDisallowInterceptTouchEvent(true)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Lets the scroll view intercept again once the gesture ends or is cancelled.
                    // Otherwise the page would stay locked.
                    scrollView.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
    }

    private fun setupKeyboardHandling() {
        // With resize mode the window shrinks when the keyboard opens, which is what
        // scrollViewAboveKeyboard measures through the visible display frame.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        android.util.Log.d("PicCropSzrActivity2", "Setting up focus listener")
        binding.etName.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                android.util.Log.d("PicCropSzrActivity2", "etName touched, triggering scroll")
                // The 200 ms delay gives the keyboard time to open and the window time to resize
                // before the position is measured.
                binding.etName.postDelayed({ ensureViewVisible(binding.etName) }, 200)
            }
            false
        }
        // Focus can arrive without a touch, for example from the keyboard, so the same delayed
        // scroll is also run here.
        binding.etName.setOnFocusChangeListener { view, hasFocus ->
            android.util.Log.d("PicCropSzrActivity2", "Focus changed: hasFocus=$hasFocus")
            if (hasFocus) {
                android.util.Log.d("PicCropSzrActivity2", "etName gained focus, triggering scroll")
                binding.etName.postDelayed({ ensureViewVisible(binding.etName) }, 200)
            }
        }
    }

    private fun setImageData(intent: Intent) {
        val params = hashMapOf<String, Any?>("videoUrl" to url)
        // Posts the video URL under request code 13055 and treats the reply as a cover response.
        // Only onSuccess is overridden here.
        ApiClient2.postRequest(this, "13055", params, object : ApiCallback {
            override fun onSuccess(result: String?) {
                Logger.d("yfg1203", "onSuccess: $result")
                val rsp = GsonUtils.buildGson().fromJson(result, SzrVideCoverRsp::class.java)
                if (rsp != null) {
                    rsp.data.tmpCoverUrl.let {
                        binding.videoPlayer.loadCoverImage(it, R.mipmap.icon_default_draw_pic)
                        // The same cover URL feeds both the player's cover and the crop view. The
                        // crop output is written to the file at CommonConfig.getCropPath().
                        cropImageView.setImageUri(Uri.parse(it), Uri.fromFile(File(CommonConfig.getCropPath())))
                    }
                }
            }
        })
    }

    private fun initViewNew() {
        // Allows zoom up to five times beyond the crop view's base scale, and also allows
        // rotation.
        cropImageView.maxScaleMultiplier = 5.0f
        cropImageView.isScaleEnabled = true
        cropImageView.isRotateEnabled = true
        // A missing URL extra becomes an empty string, and that value is then sent in the cover
        // and create requests.
        url = intent.getStringExtra(URL) ?: ""
        setImageData(intent)
        // In single mode the ratio comes from the RATIO extra, defaulting to 1.0, and the ratio
        // row is hidden.
        if (intent!=null && intent.getBooleanExtra(IS_SINGLE, false)) {
            cropImageView.targetAspectRatio = intent?.getFloatExtra(RATIO, 1.0f) ?: 1.0f
            cropImageView.setImageToWrapCropBounds()
            binding.rvRatio.visibility = View.GONE
        }
        else {
            binding.rvRatio.visibility = View.VISIBLE
            // Position 0 is the 1:1 entry inserted by initPocCropList, so the starting ratio is
            // 1.0 and the video, not the crop view, is shown first.
            mPicCropAdapter.setSelectedPosition(0)
            cropImageView.targetAspectRatio = mPicCropAdapter.getItem(0).radio ?: 1.0f
            cropImageView.setImageToWrapCropBounds()
            (videoPlayer?.titleTextView)?.visibility = View.GONE
            (videoPlayer?.backButton)?.visibility = View.GONE
            (videoPlayer?.fullscreenButton)?.visibility = View.GONE

            videoPlayer?.setUp(intent.getStringExtra(URL), true, "")
            videoPlayer?.visibility = View.VISIBLE
            ucrop.visibility = View.GONE
        }
        // The third argument i is a position. Position 0 shows the playing video, and any other
        // position shows the crop view at that item's ratio, falling back to 1.0 when radio is
        // null.
        mPicCropAdapter.setOnItemClickListener { _, _, i ->
            if (i == 0) {
                videoPlayer?.visibility = View.VISIBLE
                binding.ucrop.visibility = View.GONE
            } else {
                videoPlayer?.visibility = View.GONE
                binding.ucrop.visibility = View.VISIBLE
            }
            mPicCropAdapter.setSelectedPosition(i)
            cropImageView.targetAspectRatio = mPicCropAdapter.getItem(i).radio ?: 1.0f
            cropImageView.setImageToWrapCropBounds()
        }
        binding.btnSubmit.setOnClickListener {
            // The checks run in this order: an empty name stops the submit first, then the 2000 ms
            // double-click guard.
            if (StringUtil.isEmpty(binding.etName.text.toString().trim())) {
                showToast("请输入名称")
                return@setOnClickListener
            }
            if (Utils.isFastDoubleClick(2000)) {
                showToast("请稍后再点击")
                return@setOnClickListener
            }
            // While the video is visible, the submit skips cropping. submitCropData is called with
            // its defaults, which give a start of 0 and an end of 1.
            if (videoPlayer != null && videoPlayer!!.visibility == View.VISIBLE) {
                submitCropData()
                return@setOnClickListener
            }

            // Crops to a JPEG at quality 90, then passes the offsets and size from the callback
            // into submitCropData.
            cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, object : BitmapCropCallback {
                override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                    submitCropData(offsetX, offsetY, imageWidth, imageHeight, true)
                }
                override fun onCropFailure(t: Throwable) {
                    showToast("裁剪失败")
                }
            })
        }

    }
    
    private fun stopVideoPlayer() {
        try {
            binding?.videoPlayer?.onVideoReset()
            // The field is the same view reset just above, so this is a second reset, skipped once
            // the activity is finishing or destroyed.
            if (videoPlayer != null && !isFinishing && !isDestroyed) {
                videoPlayer?.onVideoReset()
            }
        } catch (e: Exception) {
            android.util.Log.e("PicCropSzrActivity", "停止视频播放失败: ${e.message}")
        }
    }

    private fun releaseVideoResources() {
        try {
            binding?.videoPlayer?.let { videoPlayer ->
                videoPlayer.onVideoReset()
                videoPlayer.release()
                Logger.e("yfg1224", "释放PicCropSzrActivity - 主动释放")
            }

            this.videoPlayer?.let { player ->
                if (!isFinishing && !isDestroyed) {
                    player.onVideoReset()
                    player.release()
                    Logger.e("yfg1224", "释放videoPlayer - 主动释放")
                }
            }
        } catch (e: Exception) {
            Logger.e("PicCropSzrActivity", "主动释放资源失败: ${e.message}")
        }
    }

    override fun onBackPressed() {
        // Resets the player before releasing it, so playback stops before the back navigation
        // completes.
        stopVideoPlayer()
        releaseVideoResources()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseVideoResources()
    }

    override fun onPause() {
        super.onPause()
        // Crop animations are cancelled on both pause and stop before the player is released.
        cropImageView.cancelAllAnimations()
        releaseVideoResources()
    }

    override fun onStop() {
        super.onStop()
        cropImageView.cancelAllAnimations()
        releaseVideoResources()
    }

    private fun submitCropData(
        offsetX: Int = 0,
        offsetY: Int = 0,
        imageWidth: Int = 1,
        imageHeight: Int = 1,
        isCropped: Boolean = false
    ) {
        showLoading("正在创建中...")
        val adjustedWidth = imageWidth
        val adjustedHeight = imageHeight
        val params = hashMapOf<String, Any>()
        // Offsets are divided by the cropped size. For example, offsetX = 100 and imageWidth = 400
        // give a start of 0.25 and an end of (100 + 400) / 400 = 1.25. The defaults of 0 and 1
        // give 0 and 1.
        val scaleX = offsetX.toDouble() / adjustedWidth.toDouble()
        val scaleY = offsetY.toDouble() / adjustedHeight.toDouble()
        val scaleWidth = (offsetX + adjustedWidth).toDouble() / adjustedWidth.toDouble()
        val scaleHeight = (offsetY + adjustedHeight).toDouble() / adjustedHeight.toDouble()

        params["startx"] = scaleX
        params["starty"] = scaleY
        params["endx"] = scaleWidth
        params["endy"] = scaleHeight

        // sourcetype is the fixed string "1", and the title is the trimmed name that was already
        // checked for emptiness.
        val imgParam = hashMapOf<String, Any>(
            "sourcetype" to "1",
            "sourceurl" to (url ?: ""),
            "title" to binding.etName.text.toString().trim()
        )
        imgParam.putAll(params)

        // The untrimmed name is checked first, and the create request under code 13044 is sent
        // only from this check's success callback.
        SensitivityCheckUtils.tweetSensitivityCheck2(this, binding.etName.text.toString(), object : ApiCallback {
            override fun onFailed(result: String?, data: List<String>?) {
                dismissLoading()
                try {
                    // Shows the first flagged word and passes the whole list and the text field to
                    // Utils.illegalMessageCode. Any exception there is only printed.
                    if (data?.isNotEmpty() == true) {
                        showToast("敏感词：${data[0]}")
                        Utils.illegalMessageCode(data, binding.etName, binding.etName.text.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun onSuccess(result: String?) {
                Logger.d("yfg1201", "param: $imgParam")
                Logger.d("yfg1201", GsonUtils.beanToJson(imgParam))
                ApiClient2.postRequest(this@PicCropSzrActivity, "13044", imgParam, object : ApiCallback {
                    override fun onFailed(result: String) {
                        showToast(result)
                        dismissLoading()
                    }
                    override fun onSuccess(result: String) {
                        Logger.d("yfg1201", "onSuccess: $result")
                        val rsp: SzrCreateDataRsp? = GsonUtils.buildGson().fromJson(result, SzrCreateDataRsp::class.java)
                        if (rsp != null) {
                            // A non-zero id counts as success. The player is released,
                            // "refresh_my_szr_list" is posted, and SzrMoreActivity is opened
                            // unless this screen was opened with TAG "more".
                            if (rsp.data.id != 0) {
                                dismissLoading()
                                showToast("创建成功")
                                releaseVideoResources()
                                RxBus.get().post("refresh", RefreshEvent2("refresh_my_szr_list"))
                                if (!isFromSzrMore()) {
                                    val intent = Intent(this@PicCropSzrActivity, SzrMoreActivity::class.java)
                                    intent.putExtra("isPublic", false)
                                    startActivity(intent)
                                }
                                finish()
                            }
                            else {
                                dismissLoading()
                            }
                        }
                    }
                })
            }

            override fun onFailed(result: String?) {
                dismissLoading()
            }
        })
    }


    private fun initPocCropList() {
        val params = HashMap<String, Any>()
        // Sends an empty appid and the content key "twToImgStyle" as JSON under request code 1185.
        params["appid"] = ""
        params["content"] = "twToImgStyle"
        ApiClient2.postJsonRequest(this@PicCropSzrActivity, "1185", GsonUtils.beanToJson(params)) { result ->
            Logger.d("yfg1201","----: $result")
            try {
                val szrCropResData = GsonUtils.buildGson().fromJson(result, SzrCropResData::class.java)
                // Only status "0" fills the list, and any parse error is logged. In both failure
                // cases initViewNew never runs, so the ratio picker and the submit button stay
                // unwired.
                if (szrCropResData.status == "0") {
                    val resolutions = szrCropResData.data.resolutions?.toMutableList() ?: mutableListOf<SzrResolution>()
                    for (resolution in resolutions) {
                        try {
                            val pixelW = resolution.pixelW ?: "0"
                            val pixelH = resolution.pixelH ?: "1"
                            val w = pixelW.toFloatOrNull() ?: 0f
                            val h = pixelH.toFloatOrNull() ?: 1f
                            // The ratio is width divided by height. For example, "1920" by "1080"
                            // gives about 1.78. A missing width counts as 0, a missing height as
                            // 1, non-numeric text as 0 or 1, and a zero height gives 0.
                            resolution.radio = if (h == 0f) 0f else w / h
                        } catch (e: Exception) {
                            resolution.radio = 0f
                        }
                    }
                    val defaultResolution = SzrResolution(
                        resolutionSize = "5",
                        pixelW = "1024",
                        pixelH = "1024",
                        ratio = "自由",
                        demoImage = "https://cdn.app.example/aiImg/template/tw/1%EF%BC%9A1.png",
                        radio = 1.0f
                    )
                    // Puts the fixed 1:1 entry first, which is what initViewNew and the position 0
                    // branch rely on.
                    resolutions.add(0, defaultResolution)

                    mPicCropAdapter.setList(resolutions)
                    initViewNew()
                } else {
                    Logger.e("yfg1201", "请求失败:")                }
            } catch (e: Exception) {
                Logger.e("yfg1201", "解析失败: ${e.message}")            }
        }
    }

    private fun extractVideoFrame(uri: Uri) {
        try {
            val bitmap = extractFrameFromVideo(uri)
            // Always writes to the same temp_cover.jpg in the cache directory, replacing the
            // previous frame.
            val file = File(cacheDir, "temp_cover.jpg")
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            }
            val coverUri = Uri.fromFile(file)
            cropImageView.setImageUri(coverUri, Uri.fromFile(File(CommonConfig.getCropPath())))
            binding.videoPlayer.loadCoverImage(coverUri.toString(), R.mipmap.icon_default_draw_pic)
        } catch (e: Exception) {
            // Any failure while reading, writing or loading the frame closes the screen.
            e.printStackTrace()
            finish()
        }
    }

    private fun extractFrameFromVideo(videoUri: Uri): Bitmap {
        val retriever = android.media.MediaMetadataRetriever()
        val frame = try {
            retriever.setDataSource(this, videoUri)
            // Takes the sync frame closest to time 0.
            retriever.getFrameAtTime(0, android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            try {
                // Released in finally on both the success and the error path. A failing release is
                // only printed.
                retriever.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A null frame makes this throw, and extractVideoFrame catches that and closes the screen.
        return frame!!
    }
}
