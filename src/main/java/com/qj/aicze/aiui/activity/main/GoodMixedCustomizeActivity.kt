/*
 * Lets the user build an ordered list of video materials for a splicing job: items come from an
 * album picker or from EventBus events, and local files go through VideoMerger uploads before
 * their rows reach the adapter. The isReplace and mReplaceIndex pair decides whether a result
 * overwrites a row or is appended. The footer add button sets that pair to add mode, and the More
 * dialog sets it to replace mode. The remote videoUrl values of the rows are what reqCreate posts
 * to ApiClient2 and what btnSubmit passes to GoodsMixedCreateActivity. EventBus registration in
 * initTitleBar is undone in onDestroy, and mLoadingDialog is shared by the upload and download
 * progress paths.
 */
package com.qj.aicze.aiui.activity.main

import android.Manifest
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.PickerConfig
import com.dmcbig.mediapicker.entity.Media
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.qj.aicze.R
import com.qj.aicze.aiui.activity.BaseVBActivity
import com.qj.aicze.aiui.activity.tools.GoodsMixedCreateActivity
import com.qj.aicze.aiui.adapter.GoodMixedeCustomAdapter
import com.qj.aicze.aiui.dialog.LoadingDialog
import com.qj.aicze.api.ApiCallbacks
import com.qj.aicze.api.ApiClient2
import com.qj.aicze.databinding.ActivityGoodMixedCustomBinding
import com.qj.aicze.emotionalTweet.DragWiggleDragListener
import com.qj.aicze.network.bean.VideoTagData
import com.qj.aicze.utils.CommonConfig
import com.qj.aicze.utils.DownloadUtil
import com.qj.aicze.utils.PermissionUtils
import com.qj.aicze.utils.SPUtils
import com.qj.aicze.utils.Utils
import com.qj.aicze.video.VideoMerger
import com.qj.aicze.video.VideoDialogKt
import com.qj.baseutils.util.TimestampUtils
import logging.core.util.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.net.URL

/**
 * 好物拼接 - 自定义素材页面
 * 支持本地视频上传 + 在线视频素材
 * 支持拖动排序、替换、删除、更多操作
 */
class GoodMixedCustomizeActivity :
    BaseVBActivity<ActivityGoodMixedCustomBinding>() {

    companion object {
        const val TAG = "GoodMixedCustomizeActivity"
        /**
         * Upper bound on materials. btnAddMaterial refuses to start the add flow once the adapter
         * list holds this many, and selectVideos derives the picker's max_select_count from it.
         */
        const val MAX_COUNT = 15
        const val DEFAULT_SELECTED_MAX_SIZE = 209715200L
        /**
         * SPUtils key whose Boolean value, false when nothing is saved, is sent as keepAudio in
         * the create request.
         */
        const val AUDIO_OPEN_KEY = "AUDIO_OPEN_KEY"
    }

    /**
     * Created by showUploadDialog or downloadVideo, whichever runs first, and then reused by both.
     */
    private var mLoadingDialog: LoadingDialog? = null
    private val mGoodMixedeCustomAdapter: GoodMixedeCustomAdapter by lazy {
        GoodMixedeCustomAdapter()
    }
    /**
     * Performs the uploads; every result comes back through the MergeListener built in
     * uploadVideo.
     */
    private val mVideoUploadManager: VideoMerger by lazy {
        VideoMerger()
    }
    /**
     * Assigned in registerVideoLauncher during initTitleBar, because result launchers must be
     * registered before the activity starts; selectVideos only launches it.
     */
    private var mActivityAlbumVideoLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Footer add button. It is hidden once any item is added and shown again when all materials
     * are cleared.
     */
    private var footBtnAdd: View? = null

    // 替换状态
    private var isReplace = false
    /**
     * Row to overwrite while isReplace is true; -1 means no target. Only showMoreDialog sets it,
     * and removing any row resets it to -1. It is not reset after a replacement, so later results
     * keep going to this row until the footer click clears isReplace.
     */
    private var mReplaceIndex = -1

    /**
     * Registers with EventBus first so that onDataEvent can receive VideoTagData, and registers
     * the result launcher while the activity is still being created.
     */
    override fun initTitleBar() {
        EventBus.getDefault().register(this)
        applyStatusBarImmersion(binding.ClTitle.rootLayout)
        setTitleText("本地素材")
        registerVideoLauncher()
        initViews()
    }

    /**
     * 初始化控件
     */
    private fun initViews() {
        // 设置 DragModule
        val dragModule = mGoodMixedeCustomAdapter.draggableModule
        dragModule.isDragEnabled = true
        dragModule.toggleViewId = R.id.clItemDrag
        dragModule.isSwipeEnabled = true
        // The drag module gets the listener field, which was built around this same adapter.
        dragModule.setOnItemDragListener(listener)
        // A swiped-away row leaves the list; the rows after it move up a place and show their new places.
        dragModule.setOnItemSwipeListener(object : OnItemSwipeListener {
            override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {}
            override fun clearView(viewHolder: RecyclerView.ViewHolder?, pos: Int) {}
            override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                mGoodMixedeCustomAdapter.notifyItemRangeChanged(pos, mGoodMixedeCustomAdapter.data.size - pos)
            }
            override fun onItemSwipeMoving(canvas: Canvas?, viewHolder: RecyclerView.ViewHolder?, dX: Float, dY: Float, isCurrentlyActive: Boolean) {}
        })
        dragModule.itemTouchHelperCallback.setSwipeMoveFlags(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)

        // 设置 RecyclerView
        val recyclerView = binding.recyclerView
        with(recyclerView) {
            val itemAnimator = getItemAnimator()
            // Change animations are switched off so that in-place row updates, such as a
            // replacement, redraw without a cross-fade.
            if (itemAnimator is DefaultItemAnimator) {
                itemAnimator.supportsChangeAnimations = false
            }
            setAdapter(mGoodMixedeCustomAdapter)
        }
        mGoodMixedeCustomAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                isReplace = false
                mReplaceIndex = -1
            }
        })

        // Footer 添加按钮
        val footerView = layoutInflater.inflate(
            R.layout.footer_good_mixed_custom,
            binding.recyclerView,
            false
        )
        // The footer is inflated with the RecyclerView as parent but attachToRoot false, so it
        // gets the list's layout params and is added only through addFooterView.
        mGoodMixedeCustomAdapter.addFooterView(footerView)
        footBtnAdd = footerView.findViewById<View>(R.id.btnAdd)
        footBtnAdd?.setOnClickListener {
            // 添加素材弹窗
            isReplace = false
            showAddDialog()
        }

        // 底部按钮
        binding.btnAddMaterial.setOnClickListener {
            // A full list blocks the add flow. Otherwise the footer click is reused, so the
            // replace flag is cleared the same way on both paths.
            if (mGoodMixedeCustomAdapter.data.size >= MAX_COUNT) {
                showToast("最多可上传${MAX_COUNT}个")
                return@setOnClickListener
            }
            footBtnAdd?.performClick()
        }

        binding.btnClear.setOnClickListener {
            if (mGoodMixedeCustomAdapter.data.isEmpty()) {
                showToast("未添加素材")
                return@setOnClickListener
            }
            // On confirm the footer is shown again, an empty list is passed to setList, and the
            // lambda returns false.
            MessageDialog.show("提示", "确定删除全部素材?", "确定", "取消").setOkButton { dialog, v ->
                footBtnAdd?.visibility = View.VISIBLE
                mGoodMixedeCustomAdapter.setList(emptyList())
                false
            }
        }

        binding.btnSetting.setOnClickListener {
            showSettings()
        }

        // 条目子项点击事件
        mGoodMixedeCustomAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivMore -> {
                    showMoreDialog(position)
                }
            }
        }
        // 条目点击预览
        mGoodMixedeCustomAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mGoodMixedeCustomAdapter.getItem(position)
            var previewUrl = item.localPath
            if (previewUrl.isEmpty()) {
                previewUrl= item.videoUrl
            }
            VideoDialogKt.show(previewUrl,"素材")
        }
        //--------- 底部按钮点击事件-------------
        //提交拼接
        binding.btnCreate.setOnClickListener {
            reqCreate()
        }

        // 跳转创建页面
        binding.btnSubmit.setOnClickListener {
            if (mGoodMixedeCustomAdapter.data.isEmpty()) {
                showToast("请先添加素材")
                return@setOnClickListener
            }
            // Only remote URLs are forwarded, in the current row order, copied into an ArrayList
            // for startWithUrls.
            val selectedVideos = ArrayList(mGoodMixedeCustomAdapter.data.map { it.videoUrl })
            GoodsMixedCreateActivity.startWithUrls(this, selectedVideos)
        }
    }

    /**
     * Initialized during construction; reading the lazy adapter here forces the adapter to be
     * created at that point. Its callback body is empty.
     */
    val listener = DragWiggleDragListener(mGoodMixedeCustomAdapter) {

    }

    /**
     * 视频上传
     */
    private fun uploadVideo(medias: List<Media>) {
        // The animator is removed for the duration of the upload so that rows added on each
        // success do not animate; onFinished installs a new DefaultItemAnimator.
        binding.recyclerView.setItemAnimator(null)
        showUploadDialog()
        mVideoUploadManager.merge(
            medias,
            object : VideoMerger.MergeListener {
                override fun onError(index: Int, videoPath: String?, error: String?) {
                    showToast(error ?: "")
                    mLoadingDialog?.hideDialog()
                }

                override fun onFinished(urls: MutableList<String>?) {
                    showToast("全部上传完成")
                    binding.recyclerView.setItemAnimator(DefaultItemAnimator())
                    mLoadingDialog?.hideDialog()
                }

                override fun onProgress(index: Int, videoPath: String?, progress: Float) {
                    // index is zero-based, so the first file shows as 1, and progress is treated
                    // as a fraction: 0.456 shows 45%.
                    mLoadingDialog?.showDialogWithText("第${index + 1}个视频上传中:${(progress * 100).toInt()}%")
                }

                override fun onSuccess(index: Int, path: String, url: String) {
                    footBtnAdd?.visibility = View.GONE
                    // Each successful upload either overwrites the replace target or appends, and
                    // the footer is hidden because the list now has content.
                    if (isReplace && mReplaceIndex >= 0) {
                        mGoodMixedeCustomAdapter.setData(
                            mReplaceIndex,
                            VideoTagData("", url, path)
                        )
                    } else {
                        mGoodMixedeCustomAdapter.addData(
                            VideoTagData("", url, path)
                        )
                    }
                }

            }
        )
    }

    /**
     * 注册相册视频结果监听
     */
    private fun registerVideoLauncher() {
        mActivityAlbumVideoLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == PickerConfig.RESULT_CODE) {
                val data = result.data
                // Selected media arrive under the select_result extra; a missing or empty list
                // starts no upload.
                val list = data!!.getParcelableArrayListExtra<Media>("select_result")
                if (list != null && list.isNotEmpty()) uploadVideo(list)
            }
        }
    }

    /**
     * 展示设置弹窗
     */
    private fun showSettings() {
        val customDialog = CustomDialog.show(
            object : OnBindView<CustomDialog>(R.layout.dialog_good_mixed_video_setting) {
                override fun onBind(dialog: CustomDialog, v: View) {
                    v.findViewById<View>(R.id.ivClose).setOnClickListener {
                        dialog.dismiss()
                    }
                }
            },
            CustomDialog.ALIGN.BOTTOM
        )
        // #99000000 parses as ARGB: alpha 0x99, which is 153 of 255 or about 60%, over black, as
        // the dimmed backdrop.
        customDialog.setMaskColor(Color.parseColor("#99000000"))
        customDialog.setCancelable(true)
    }

    /**
     * 原地下载视频到相册
     */
    private fun downloadVideo(videoUrl: String) {
        // 首次下载时创建进度框
        if (mLoadingDialog == null) {
            // The dialog is created and shown here only when none exists yet. If an upload already
            // created it, the download reuses it and the progress callbacks show it again.
            mLoadingDialog = LoadingDialog(this).apply {
                showDialogWithText("下载中:0%")
            }
        }
        var tmpUrl = videoUrl
        val downloadDir = CommonConfig.getTmpPath()
        // A timestamp-based name keeps each download in the tmp directory from colliding with
        // earlier ones.
        val fileName = "${TimestampUtils.getTimestamp()}.mp4"
        DownloadUtil.get()
            .download(
                URL(tmpUrl),
                downloadDir,
                fileName,
                object: DownloadUtil.OnDownloadListener {
                    override fun onDownloadFailed(e: Exception) {
                        mLoadingDialog?.hideDialog()
                        showToast("下载失败")
                        Logger.logError(e.message)
                    }

                    override fun onDownloadSuccess(file: File) {
                        // The dialog and the scan are handled on the UI thread through post; the
                        // saved file's absolute path is then passed to MediaScanner.scanFile.
                        post{
                            mLoadingDialog?.hideDialog()
                            val path = file.absolutePath
                            MediaScanner.scanFile(this@GoodMixedCustomizeActivity,path)
                        }
                    }

                    override fun onDownloading(progress: Int) {
                        // Progress reported after the activity is destroyed is dropped instead of
                        // being posted.
                        if (isActivityDestroyed()) return
                        post {
                            mLoadingDialog?.showDialogWithText("下载中:${progress}%")
                        }
                    }
                }
            )
    }

    /**
     * "添加素材"弹窗
     */
    private fun showAddDialog() {
        val customDialog = CustomDialog.show(
            object : OnBindView<CustomDialog>(R.layout.dialog_good_mixed_add) {
                override fun onBind(dialog: CustomDialog, v: View) {
                    // Only the album option is wired. Choosing it closes this dialog and leaves
                    // isReplace as set by whoever opened the dialog, so selectVideos sees the same
                    // mode.
                    v.findViewById<View>(R.id.tvAlbum).setOnClickListener {
                        dialog.dismiss()
                        selectVideos()
                    }
                }
            },
            CustomDialog.ALIGN.CENTER
        )
        customDialog.setMaskColor(Color.parseColor("#99000000"))
        customDialog.setCancelable(true)
    }

    /**
     * 从本地相册选择视频
     */
    private fun selectVideos() {
        // Without the permission, Utils.goPermission gets a description list and a permission list
        // with matching entries, and the picker is not opened, so the user has to tap again
        // afterwards.
        if (!PermissionUtils.checkPermission(
                this,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        ) {
            val permissionDesc = arrayListOf<String>()
            permissionDesc.add("存储权限用于选择视频素材")
            val permission = arrayListOf<String>()
            permission.add(
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
            Utils.goPermission(
                this@GoodMixedCustomizeActivity,
                permissionDesc,
                permission
            )
            return
        }
        val intent = Intent()
        intent.setClass(this, PickerActivity::class.java)
        intent.putExtra("max_select_size", DEFAULT_SELECTED_MAX_SIZE)
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO)
        intent.putExtra(
            "max_select_count",
            if (!isReplace) (MAX_COUNT - (mGoodMixedeCustomAdapter.getItemCount())) + 1 else 1
        )
        mActivityAlbumVideoLauncher?.launch(intent)
    }

    /**
     * "更多"操作弹窗
     */
    private fun showMoreDialog(position: Int) {
        val customDialog = CustomDialog.show(
            object : OnBindView<CustomDialog>(R.layout.dialog_good_mixed_video_more) {
                override fun onBind(dialog: CustomDialog, v: View) {
                    v.findViewById<View>(R.id.tvReplace).setOnClickListener {
                        dialog.dismiss()
                        // The replace target is recorded before the add dialog opens, so the later
                        // upload or event overwrites this position.
                        isReplace = true
                        mReplaceIndex = position
                        showAddDialog()
                    }
                    v.findViewById<View>(R.id.tvDownload).setOnClickListener {
                        dialog.dismiss()
                        // Downloads the row's remote videoUrl, not its localPath.
                        downloadVideo(mGoodMixedeCustomAdapter.getItem(position).videoUrl)
                    }
                }
            },
            CustomDialog.ALIGN.CENTER
        )
        customDialog.setMaskColor(Color.parseColor("#99000000"))
        customDialog.setCancelable(true)
    }

    /**
     * 进度弹窗
     */
    private fun showUploadDialog() {
        // On first creation the dialog is made non-cancelable and cannot be dismissed by an
        // outside touch during an upload; later calls only reset the text to 0%.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this)
            mLoadingDialog?.emsWithText(18)
            mLoadingDialog?.setCancelable(false)
            mLoadingDialog?.setCanceledOnTouchOutside(false)
        }
        mLoadingDialog?.showDialogWithText("上传中:0%")
    }

    /**
     * Posts the rows' remote URLs in list order under request code 13008, with a generated title
     * and the saved audio flag; on success, the result screen opens.
     */
    private fun reqCreate() {
        val selectedVideos = mGoodMixedeCustomAdapter.data.map { it.videoUrl }
        if (selectedVideos.isEmpty()) {
            showToast("请先添加素材")
            return
        }
        showLoading("请稍后...")
        val postFormData = mutableMapOf<String, Any>(
            "enablesrt" to false,
            "shotids" to ArrayList<String>(),
            "title" to generateName(),
            "fcode" to "fvid0211",
            "urls" to selectedVideos,
            "keepAudio" to (SPUtils.get(AUDIO_OPEN_KEY, false) as Boolean)
        )
        ApiClient2.request(
            this,
            "13008",
            postFormData,
            object : ApiCallbacks.ApiCallback {
                override fun onSuccess(taskId: String?) {
                    dismissLoading()
                    MixedResultNavigator.navigate(this@GoodMixedCustomizeActivity, null)
                }

                override fun onFailed(errorCode: String?) {
                    dismissLoading()
                    showToast(errorCode)
                }

                // This overload carries the list of flagged words, and only its first entry is
                // shown.
                override fun onFailed(errorCode: String?, errors: List<String>) {
                    dismissLoading()
                    showToast("注意敏感词：${errors[0]}")
                }
            })
    }

    /**
     * Delivered on the main thread. An event with only a localPath is uploaded like a picked file
     * and added when its upload succeeds. One with a videoUrl is added at once, replacing or
     * appending by the same isReplace rule. One with neither is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(value: VideoTagData) {
        if (value.videoUrl.isEmpty() && value.localPath.isNotEmpty()) {
            val medias = mutableListOf<Media>().apply {
                this.add(Media(value.localPath))
            }
            uploadVideo(medias)
            return
        }
        if (value.videoUrl.length > 0) {
            footBtnAdd?.visibility = View.GONE
            if (isReplace && mReplaceIndex >= 0) {
                mGoodMixedeCustomAdapter.setData(mReplaceIndex, value)
            } else {
                mGoodMixedeCustomAdapter.addData(value)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the subscription made in initTitleBar so EventBus stops delivering to the destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }

}
