/*
 * Trims one video, named by the videoPath extra, with the trimmer view in the layout, which calls
 * back into this activity as its trim and video listener. A path starting with http is first
 * downloaded to the temp folder under a timestamped .mp4 name while a loading dialog shows
 * progress, and only the downloaded file is handed to the trimmer. Local paths go straight to the
 * trimmer. When trimming finishes, the result path is posted on EventBus as a VideoTagData and the
 * activity closes, so the screen that wants the clip must be subscribed to receive it.
 */
package com.qj.aicze.aiui.activity.main

import android.net.Uri
import com.hjq.toast.Toaster
import com.qj.aicze.aiui.activity.BaseVBActivity
import com.qj.aicze.aiui.dialog.LoadingDialog
import com.qj.aicze.binding.ActivityVideoRemoveCutBinding
import com.qj.aicze.manager.ConfigManager
import com.qj.aicze.network.bean.VideoTagData
import com.qj.aicze.utils.CommonConfig
import com.qj.aicze.utils.DownloadUtil
import com.qj.aicze.utils.LogUtils
import com.qj.aicze.widget.videotrimmer.interfaces.OnK4LVideoListener
import com.qj.aicze.widget.videotrimmer.interfaces.OnTrimVideoListener
import com.qj.baseutils.util.TimestampUtils
import logging.core.util.Logger
import java.io.File
import java.net.URL
import org.greenrobot.eventbus.EventBus

class GoodMixedVideoCutActivity : BaseVBActivity<ActivityVideoRemoveCutBinding>(), OnTrimVideoListener, OnK4LVideoListener {
    /**
     * Stays empty when the extra is missing, and an empty path is then parsed and handed to the
     * trimmer as a local video.
     */
    private var videoPath: String = ""
    private var mLoadingDialog: LoadingDialog? = null

    override fun onTrimStarted() {
        showLoading("视频裁剪中...")
    }

    override fun getResult(uri: Uri?) {
        dismissLoading()
        val path = uri?.path
        // An absent Uri still posts an event, carrying an empty path, so the event is never
        // skipped.
        EventBus.getDefault().post(VideoTagData("", "", path?:""))
        finish()
        LogUtils.d("TAG", "getResult: $path")
    }

    override fun cancelAction() {
        dismissLoading()
        binding.trimmer.cancel()
    }

    override fun onError(s: String?) {
        dismissLoading()
        Toaster.show(s?:"")
    }

    override fun onDestroy() {
        mLoadingDialog?.hideDialog()
        mLoadingDialog = null
        super.onDestroy()
    }

    override fun initTitleBar() {
        applyStatusBarImmersion(binding.titleBar)
        setTitleText("视频裁剪")
        videoPath = intent?.getStringExtra("videoPath") ?: ""
        binding.trimmer.setMaxDuration(ConfigManager.getInstance().getMaxDuration())
        binding.trimmer.setVisibleLineTopText(false)
        binding.trimmer.setOnTrimVideoListener(this@GoodMixedVideoCutActivity)
        binding.trimmer.setOnK4LVideoListener(this@GoodMixedVideoCutActivity)
        binding.trimmer.setDestinationPath(getExternalFilesDir(null)?.path + File.separator)
        binding.trimmer.setVideoInformationVisibility(true)
        // Remote videos are downloaded to the temp folder before they can be trimmed
        if (videoPath.startsWith("http")) {
            // The dialog is built only once, and later progress callbacks just change its text.
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog(this)
                mLoadingDialog?.showDialogWithText("下载中:0%")
            }
            val savePath = CommonConfig.getTmpPath()
            val fileName = TimestampUtils.getTimestamp() + ".mp4"
            DownloadUtil.get().download(URL(videoPath), savePath, fileName, object : DownloadUtil.OnDownloadListener {

                override fun onDownloadSuccess(file: File) {
                    // The trimmer and dialog are updated through post, which queues the work
                    // rather than running it from inside the download callback.
                    post {
                        if (isActivityDestroyed) {
                            return@post
                        }
                        mLoadingDialog?.hideDialog()
                        binding.trimmer.setVideoURI(Uri.parse(file.absolutePath))
                    }
                }

                override fun onDownloading(progress: Int) {
                    // Progress that arrives after the activity is destroyed is dropped, so no
                    // dialog update is queued for a closed screen.
                    if (isActivityDestroyed) {
                        return
                    }
                    post {
                        mLoadingDialog?.showDialogWithText("下载中:$progress%")
                    }
                }

                override fun onDownloadFailed(e: Exception) {
                    Logger.e(e.message)
                    post {
                        if (isActivityDestroyed) {
                            return@post
                        }
                        mLoadingDialog?.hideDialog()
                        showToast("下载失败")
                    }
                }
            })
        } else {
            binding.trimmer.setVideoURI(Uri.parse(videoPath))
        }
    }

    override fun onVideoPrepared() {}
}
