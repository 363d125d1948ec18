/*
 * Shows a bottom dialog where the user picks a video aspect ratio and, for ratio ids 1 and 3, an
 * optional background style, with a server-rendered preview image. showSettingBgDialog binds the
 * layout and keeps the ratio adapter and preview ImageView in weak references on this singleton.
 * requestData then loads backdrop lists by type, puts an upload entry first and restores the saved
 * choice. Choosing an item calls preview. The upload entry runs a fixed chain: albumImage, the
 * picker launcher, the picture check, startCropActivity, the crop launcher, the upload and finally
 * preview. register must run on the host activity first, and all loading steps share one progress
 * dialog.
 */
package com.qj.aicze.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyranor.camera.utils.DebugLog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.PickerConfig
import com.dmcbig.mediapicker.entity.Media
import com.hjq.toast.ToastUtils
import com.hwangjr.rxbus.RxBus
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.qj.aicze.R
import com.qj.aicze.aiui.adapter.rv.VideoBackdropRVAdapter
import com.qj.aicze.aiui.adapter.rv.RatioAdapter2
import com.qj.aicze.aiui.dialog.ProgressDialog
import com.qj.aicze.event.RefreshEvent2
import com.qj.aicze.upload.UploadCallback
import com.qj.aicze.upload.UploadManager2
import com.qj.aicze.manager.DataManager
import com.qj.aicze.manager.FontManager
import com.qj.aicze.network.bean.BaseDataResultBean
import com.qj.aicze.network.bean.VideoBackdropBean
import com.qj.aicze.network.interfaces.OnDataListener
import com.qj.aicze.widget.SwitchButton
import com.yalantis.ucrop.UCrop
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * 视频 背景样式设置
 */
object VideoSettingBgDialog {

    /**
     * Backdrop adapter shared by requestData, the save button and the crop-upload callback. It is
     * held weakly so this singleton does not keep dialog views alive. Once created it is reused
     * across ratio switches.
     */
    private var adapterRef: WeakReference<VideoBackdropRVAdapter>? = null

    /**
     * Set on every dialog bind. preview and startCropActivity read its selectedPosition to find
     * the current ratio, and they stop early once it has been collected.
     */
    private var mRatioAdapter2Ref: WeakReference<RatioAdapter2>? = null

    /**
     * Preview target. preview returns without doing anything while this is null or cleared.
     */
    private var ivPreViewPicRef: WeakReference<ImageView>? = null

    /**
     * The one progress dialog reused by every loading step. showLoading fills it and
     * dismissLoading empties it.
     */
    private var progressDialogRef: WeakReference<ProgressDialog>? = null

    /**
     * Set only in register. Until then albumImage opens nothing, because launching through a null
     * launcher is skipped.
     */
    private var mActivityAlbumPhotoMaterialLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Crop-screen launcher, also set only in register.
     */
    private var mCropLaunchChecker: ActivityResultLauncher<Intent>? = null

    /**
     * Builds the dialog. Saved settings decide the selected ratio, whether the background switch
     * is on, and whether backdrops are requested at once or a plain preview is shown.
     */
    @JvmStatic
    @SuppressLint("UseKtx")
    fun showSettingBgDialog() {
        CustomDialog.show(object :
            OnBindView<CustomDialog>(R.layout.dialog_video_bg_setting) {

            override fun onBind(dialog: CustomDialog?, rootView: View?) {
                // A fresh ratio adapter is made for each opening. Storing it replaces the previous
                // weak reference, so later preview and crop calls read this dialog's selection.
                val mRatioAdapter2 = RatioAdapter2()
                setRatioAdapter(mRatioAdapter2)

                rootView?.let { view ->
                    /*关闭窗口*/
                    view.findViewById<View>(R.id.ivClose)
                        .setOnClickListener {
                            dialog?.dismiss()
                        }
                    /*背景样式 模块 Group*/
                    val mVideobgGroup = view.findViewById<View>(R.id.groupVideobg)
                    /*视频预览图*/
                    val mPreviewPicIv = view.findViewById<ImageView>(R.id.ivPreViewPic).apply {
                        // Registers the preview image before any preview call, because preview
                        // looks it up through the weak reference.
                        setPreViewPicBg(this)
                    }
                    /*视频 比例 列表*/
                    val mRadioRecyclerView = view.findViewById<RecyclerView>(R.id.rv_radio)
                        .apply { adapter = mRatioAdapter2 }

                    /*视频比例数据*/
                    val ratios = DataManager.getInstance().videoRatios
                    /*上次保存的比例位置*/
                    val videoRadioPosition = CommonSetting.instance().getVideoRadioPosition()
                    // The saved position must be a valid index into ratios, since the lookups
                    // below index the list directly.
                    mRatioAdapter2.selectedPosition = videoRadioPosition
                    // The ratio title is used as a ConstraintLayout dimensionRatio, so titles must
                    // be in that format.
                    this@VideoSettingBgDialog.setViewRatio(ratios[videoRadioPosition].title, mPreviewPicIv)
                    /*比例 id 为 1 或 3 时才显示背景样式模块*/
                    mVideobgGroup.visibility =
                        if (ratios[videoRadioPosition].id == 1 || ratios[videoRadioPosition].id == 3) View.VISIBLE else View.GONE
                    mRatioAdapter2.setNewData(ratios)

                    /*背景样式 开关按钮*/
                    val mVideobgSwitch = view.findViewById<SwitchButton>(R.id.m_switch_iv)
                    /*背景图片选择 列表*/
                    val mVideobgRecyclerView = view.findViewById<RecyclerView>(R.id.rvVideoBg)

                    /*背景样式开关处理*/
                    var isVideoBg = CommonSetting.instance().getIsVideoBg()
                    // The checked state is set before the listener is attached, so it cannot fire
                    // a request. The first request is made explicitly once the save handler is
                    // wired.
                    mVideobgSwitch.isChecked = isVideoBg
                    // Only the local isVideoBg changes here. The setting is written only when the
                    // user taps save.
                    mVideobgSwitch.setOnCheckedChangeListener { switchButton, isChecked ->
                        isVideoBg = isChecked
                        mVideobgRecyclerView.visibility = if (isChecked) View.VISIBLE else View.GONE
                        /*当前比例position*/
                        val ratioPosition = mRatioAdapter2.selectedPosition
                        // When switched on, backdrops for the current ratio are requested. Ratios
                        // other than 1 and 3 map to no types and request nothing, but the
                        // background group is hidden for them anyway.
                        if (isChecked) {
                            /*当前比例*/
                            val ratioId = ratios[ratioPosition].id
                            /*请求数据*/
                            this@VideoSettingBgDialog.requestBgDataByRatio(view, ratioId)
                        } else {
                            /*基础背景*/
                            this@VideoSettingBgDialog.setViewRatio(ratios[ratioPosition].title, mPreviewPicIv)
                            // Empty URL and empty bgNo ask the server for the plain background
                            // preview.
                            this@VideoSettingBgDialog.preview("", "")
                        }
                    }

                    /*保存设置按钮*/
                    view.findViewById<View>(R.id.tv_save)
                        .setOnClickListener {
                            // Saving writes the switch state and the ratio position. The backdrop
                            // position and uniqueNo are written only while a backdrop adapter is
                            // still reachable.
                            CommonSetting.instance().setIsVideoBg(isVideoBg)
                            CommonSetting.instance()
                                .setVideoRadioPosition(mRatioAdapter2.selectedPosition)
                            getAdapter()?.let { adapter ->
                                CommonSetting.instance().setVideoBgPosition(adapter.selectedPosition)
                                // Assumes selectedPosition points at an existing item in the
                                // backdrop adapter.
                                val bean = adapter.getItem(adapter.selectedPosition)
                                val uniqueNo = bean.uniqueNo
                                CommonSetting.instance().setVideoBgUniqueNo(uniqueNo)
                                /*保存上传菜单*/
                                if (uniqueNo == "上传背景") {
                                    // Index 0 always holds the upload entry, because requestData
                                    // inserts it there, so its URL is the uploaded background for
                                    // this ratio.
                                    CommonSetting.instance().setVideoBgUrl(adapter.getItem(0).url)
                                }
                            }
                            // Other screens are told to refresh through RxBus under the "refresh"
                            // tag.
                            RxBus.get().post("refresh", RefreshEvent2("srt"))
                            dialog?.dismiss()
                        }

                    /*默认是否需要显示背景数据--比例 id 为 1 或 3*/
                    val isShow9x16 = ratios[videoRadioPosition].id == 1
                            || ratios[videoRadioPosition].id == 3

                    /*开启了背景样式， 且需要显示背景数据时，才可进行请求数据*/
                    if (CommonSetting.instance().getIsVideoBg() && isShow9x16) {
                        /*当前展示的比例数据*/
                        val ratioId = ratios[videoRadioPosition].id
                        /*请求数据*/
                        this@VideoSettingBgDialog.requestBgDataByRatio(view, ratioId)
                    } else {
                        /*展示 基础背景样式*/
                        this@VideoSettingBgDialog.preview("", "")
                    }

                    /*比例点击事件*/
                    mRatioAdapter2.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view1: View, position: Int) {
                            // Tapping the ratio that is already selected does nothing, which
                            // avoids a repeated request.
                            if (mRatioAdapter2.selectedPosition == position) return
                            /*同步改变位置进行刷新*/
                            mRatioAdapter2.selectedPosition = position
                            /*当前点击位置 是否需要显示背景数据--判断id*/
                            val clickIsShow9x16 =
                                ratios[position].id == 1 || ratios[position].id == 3

                            /*分组 显示 隐藏*/
                            mVideobgGroup.visibility =
                                if ((clickIsShow9x16)) View.VISIBLE else View.GONE

                            /*背景样式 开关是打开，且需要展示数据*/
                            if (clickIsShow9x16 && isVideoBg) {

                                // For example, picking ratio id 3 with the switch on shows the
                                // list and requests type "2", then falls back to type "3" if
                                // needed.
                                mVideobgRecyclerView.visibility = View.VISIBLE
                                /*当前展示的比例数据*/
                                val ratioId = ratios[position].id
                                /*请求数据*/
                                this@VideoSettingBgDialog.requestBgDataByRatio(view, ratioId)
                            } else {
                                // preview reads the selectedPosition just set, so the plain
                                // preview is resized to the newly chosen ratio.
                                mVideobgRecyclerView.visibility = View.GONE
                                /*请求图片*/
                                this@VideoSettingBgDialog.preview("", "")
                            }
                        }
                    })
                }
            }
        }).setMaskColor(Color.parseColor("#4D000000"))
            .setAlign(CustomDialog.ALIGN.BOTTOM)
    }

    /**
     * 按视频比例 id 映射需要请求的背景类型
     * [requestBgDataByRatio]
     */
    private fun mapVideoBgTypes(ratioId: Int): List<String> {
        val types = mutableListOf<String>()
        // Ratio id 1 gives ["1"] and ratio id 3 gives ["2", "3"]. Any other id gives an empty
        // list. The order of the list is the order in which requestData tries the types.
        when (ratioId) {
            1 -> types.add("1")
            3 -> {
                types.add("2")
                types.add("3")
            }
        }
        return types.toList()
    }

    /**
     * 请求背景数据通过视频比例id
     */
    private fun requestBgDataByRatio(rootView: View, ratio: Int) {
        val types = mapVideoBgTypes(ratio)
        // An empty type list returns before any loading dialog appears, leaving the list and the
        // preview as they were.
        if (types.isEmpty()) return
        requestData(rootView, types)
    }

    /**
     * 请求指定比例 +背景类型 数据
     * 失败或无有效数据时，依次请求下一个类型
     */
    private fun requestData(rootView: View, types: List<String>, index: Int = 0) {
        // An index outside types ends the chain and clears the shared loading dialog.
        if (index !in types.indices) {
            dismissLoading()
            return
        }

        /*请求背景*/
        val type = types[index]

        // The list is looked up again on each attempt, and its context drives both the loading
        // dialog and the request.
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.rvVideoBg)
        val context = recyclerView.context
        // Because showLoading reuses the shared dialog, each retry updates one dialog instead of
        // stacking new ones.
        val loading = showLoading(context, "视频背景获取中...")

        DataManager.getInstance().requestVideoBackdrops(
            recyclerView.context, type,
            object : OnDataListener<BaseDataResultBean<VideoBackdropBean>> {

                // On error the next type is tried. If the last type fails, nothing more happens
                // and the list keeps whatever it showed before.
                override fun onError(msg: String?) {
                    loading?.dismiss()
                    /*前往 请求下一个类型数据*/
                    if (index < types.lastIndex) {
                        requestData(rootView, types, index + 1)
                    }
                }

                // A result without valid records moves on to the next type, but the last type's
                // result is used even if it is empty. For example, with types ["2", "3"], if "2"
                // returns only records whose uniqueNo and url are empty, "3" is requested and its
                // data is shown.
                override fun onSuccess(data: BaseDataResultBean<VideoBackdropBean>?) {
                    /*数据为空，继续请求后面数据*/
                    if (hasValidBackdropData(data).not() && index < types.lastIndex) {
                        loading?.dismiss()
                        requestData(rootView, types, index + 1)
                        return
                    }

                    loading?.dismiss()
                    // Null data from the last type stops here, with the loading dialog already
                    // dismissed.
                    if (data == null) return

                    /*视频背景样式 adapter*/
                    if (this@VideoSettingBgDialog.getAdapter() == null) {
                        // The adapter is created once and then reused, so its selectedPosition and
                        // ratioTitle carry over between loads.
                        this@VideoSettingBgDialog.setAdapter(VideoBackdropRVAdapter())
                    }
                    val adapter = this@VideoSettingBgDialog.getAdapter() ?: return
                    recyclerView.adapter = adapter

                    /*同步当前比例标题*/
                    this@VideoSettingBgDialog.getRatioAdapter()?.let { ratioAdapter ->
                        adapter.ratioTitle = ratioAdapter.getItem(ratioAdapter.selectedPosition).title
                    }

                    /*设置数据*/
                    adapter.setNewData(data.record)

                    /*上传菜单*/
                    val uploadMenu = VideoBackdropBean().apply {
                        this.name = "上传背景"
                        this.uniqueNo = "上传背景"
                        // Uploaded URLs are stored per ratio title, so each ratio has its own
                        // upload entry image. The entry is inserted at index 0, which shifts the
                        // network records up by one.
                        this.url = CommonSetting.instance().getLocalBgUrl(adapter.ratioTitle)
                    }
                    /*上传菜单添加 adapter*/
                    adapter.addData(0, uploadMenu)

                    /*默认选中第一项网络数据*/
                    var recordsPosition = if (adapter.itemCount > 1) 1 else 0
                    /*当前比例的本地上传背景地址*/
                    val localUrl = CommonSetting.instance().getLocalBgUrl(adapter.ratioTitle)
                    // Restoring the selection works like this. The default is 1 when any network
                    // record exists, otherwise 0. The saved upload marker then picks 0, a saved
                    // uniqueNo is searched for, and with no uniqueNo the older saved position is
                    // used.
                    val savedUniqueNo = CommonSetting.instance().getVideoBgUniqueNo()

                    /*上传背景为 0，否则按 uniqueNo 查找，没有 uniqueNo 时按保存的位置*/
                    val where = if (savedUniqueNo == "上传背景") {
                        0
                    } else if (!savedUniqueNo.isNullOrEmpty()) {
                        // If the saved uniqueNo is no longer in the list, the default (1 or 0) is
                        // kept.
                        this@VideoSettingBgDialog.findItemPositionById(savedUniqueNo, recordsPosition)
                    } else {
                        CommonSetting.instance().getVideoBgPosition()
                    }
                    // An out-of-range result is ignored. For example, a saved position of 7 with 4
                    // items keeps the default of 1.
                    if (where in 0 until adapter.itemCount) {
                        // Afterwards, if index 0 was chosen but this ratio has no uploaded URL and
                        // network items exist, the selection moves to 1.
                        recordsPosition = where
                    }
                    /*上传背景没有本地地址时，改选第一项网络数据*/
                    adapter.selectedPosition =
                        if (recordsPosition == 0 && localUrl.isNullOrEmpty() && adapter.itemCount > 1) 1 else recordsPosition

                    /*首次进入直接进行 预览背景*/
                    adapter.selectedItem?.let { item ->
                        if (item.uniqueNo == "上传背景") {
                            // The upload entry previews through appendBgUrl with an empty bgNo.
                            this@VideoSettingBgDialog.preview(localUrl)
                        } else {
                            // Network items preview by bgNo, with an empty URL.
                            this@VideoSettingBgDialog.preview(bgNo = item.uniqueNo)
                        }
                    }

                    // The listener is set again on every load, replacing the earlier one on the
                    // reused adapter.
                    adapter.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            // The selection changes before branching, so the upload entry stays
                            // highlighted even if the picker is cancelled.
                            adapter.selectedPosition = position

                            val item = adapter.getItem(position)
                            // The upload entry is recognised by name here, while save and restore
                            // check uniqueNo. Both fields hold the same marker.
                            if (item.name == "上传背景") {
                                // Choosing upload saves position 0 at once, whereas other items
                                // are saved only by the save button.
                                CommonSetting.instance().setVideoBgPosition(0)
                                // The view here is the clicked item's view, and albumImage uses
                                // only its context.
                                this@VideoSettingBgDialog.albumImage(view)
                            } else {
                                /*uniqueNo 为空时使用第一项网络数据*/
                                val uniqueNo = adapter.getItem(position).uniqueNo.takeIf {
                                    // An item with an empty uniqueNo falls back to index 1, the
                                    // first network record, which assumes at least one exists.
                                    it.isNullOrEmpty().not()
                                } ?: adapter.getItem(1).uniqueNo
                                this@VideoSettingBgDialog.preview(bgNo = uniqueNo)
                            }
                        }
                    })
                }
            })
    }

    /*
     * 设置预览图比例
     * */
    private fun setViewRatio(ratio: String, view: View) {
        // The view must sit directly in a ConstraintLayout, or the cast throws ClassCastException.
        val lp = view.layoutParams as ConstraintLayout.LayoutParams
        lp.dimensionRatio = ratio
        // Setting layoutParams again makes the view lay out with the new ratio.
        view.layoutParams = lp
    }

    @JvmStatic
    fun dismissLoading() {
        // Dropping the reference makes the next showLoading build a new dialog.
        this.progressDialogRef?.get()?.dismiss()
        this.progressDialogRef = null
    }

    fun showLoading(context: Context, title: String): ProgressDialog? {
        /*已经存在则复用*/
        val existingDialog = progressDialogRef?.get()

        // An existing dialog is updated and shown again only when the context is a
        // FragmentActivity that has not been destroyed. Otherwise it is returned without being
        // shown. A caller's dismiss does not clear the reference, so the dialog can be shown again
        // later.
        if (existingDialog != null) {
            (context as? FragmentActivity)?.let { activity ->
                if (!activity.isDestroyed) {
                    existingDialog.setMessage(title)
                    existingDialog.show()
                }
            }
            return existingDialog
        }

        // 创建新的 Dialog
        val newDialog = ProgressDialog(context,
            title,
            object : ProgressDialog.IDialogListener {
                override fun onDialogConfirm() {
                }

                override fun onBackClick() {
                }
            })

        // 设置消息并显示
        newDialog.setMessage(title)
        // The new dialog is stored only weakly, so it can be collected once nothing else holds it.
        newDialog.show()

        // 将新创建的 dialog 保存到弱引用中
        progressDialogRef = WeakReference(newDialog)

        // 返回新创建的 Dialog
        return progressDialogRef?.get()
    }

    /**
     * Must be called with the activity that hosts the dialog before it starts, since AndroidX
     * launchers have to be registered early. Both callbacks keep a reference to this activity.
     */
    fun register(activity: AppCompatActivity) {
        // A picker result counts only with its fixed result code, not RESULT_OK, and with non-null
        // data.
        this.mActivityAlbumPhotoMaterialLauncher =
            activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result != null //
                    && result.resultCode == PickerConfig.RESULT_CODE //
                    && result.data != null
                ) {
                    val select: ArrayList<Media>? = if (result.data != null) {
                        // Selected items arrive as a Media list under the "select_result" extra.
                        result.data!!.getParcelableArrayListExtra<Media>("select_result")
                    } else null

                    // Only the first item is used, which matches the single-selection limit set in
                    // albumImage.
                    if (select != null && select.isNotEmpty()) {

                        val loading = showLoading(activity, "图片检测中...")
                        val photoPath = select[0].path
                        // A picture that fails the check stops the chain, and no crop screen
                        // opens.
                        PicCheckUtils.detectPicture(activity, photoPath) { pass ->
                            loading?.dismiss()

                            if (pass) {
                                /*本地路径转 uri*/
                                val file = File(select[0].path)
                                val uri: Uri = Uri.fromFile(file)
                                this.startCropActivity(uri, activity)
                            }
                        }
                    }
                }
            }

        /*裁剪结果：上传裁剪后的图片*/
        this.mCropLaunchChecker =
            activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
                object : ActivityResultCallback<ActivityResult?> {
                    override fun onActivityResult(result: ActivityResult?) {
                        if (result == null) return
                        // Only a RESULT_OK crop with data is uploaded. Cancelling leaves
                        // everything unchanged.
                        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                            if (result.data == null) return

                            // Reads the same fixed path that startCropActivity gave as the crop
                            // destination, so each crop overwrites the last file.
                            val cropPath = CommonConfig.getCropPath()

                            val loading = showLoading(activity, "图片上传中...")

                            // A random UUID names each upload request.
                            val reqId = UUID.randomUUID()
                            UploadManager2.getInstance().uploadFile(
                                cropPath, "generate_video", reqId.toString(), "png", null,
                                object : UploadCallback {
                                    override fun onUploadFinish(
                                        success: Boolean,
                                        cover: String?,
                                        remoteFileURL: String?
                                    ) {
                                        loading?.dismiss()
                                        // On failure a toast is shown and the preview is not
                                        // refreshed.
                                        if (!success) {
                                            ToastUtils.show("上传失败，请重试")
                                            return
                                        }

                                        // Index 0 is the upload entry. Its URL and the per-ratio
                                        // stored URL are both updated, then preview runs with the
                                        // uploaded URL. A missing URL becomes an empty string.
                                        getAdapter()?.let { adapter ->
                                            /*上传菜单，必存在*/
                                            val uploadBean = adapter.getItem(0)
                                            uploadBean?.url = remoteFileURL ?: ""
                                            /*存储当前比例背景地址*/
                                            CommonSetting.instance().setLocalBgUrl(
                                                adapter.ratioTitle,
                                                remoteFileURL ?: ""
                                            )
                                            /*刷新上传菜单*/
                                            adapter.notifyItemChanged(0)
                                        }

                                        CommonSetting.instance().getIsVideoBg()

                                        /*执行预览*/
                                        preview(remoteFileURL ?: "")
                                    }

                                    override fun onProgress(p0: Float) {
                                    }
                                })
                        }
                    }
                })

        /*宿主销毁时释放其注册的 launcher*/
        val albumLauncher = this.mActivityAlbumPhotoMaterialLauncher
        val cropLauncher = this.mCropLaunchChecker
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                if (this.mActivityAlbumPhotoMaterialLauncher === albumLauncher) this.mActivityAlbumPhotoMaterialLauncher = null
                if (this.mCropLaunchChecker === cropLauncher) this.mCropLaunchChecker = null
            }
        })
    }

    /**
     * When storage permission is missing, Utils.goPermission receives an explanation text and the
     * permission, and the method returns. The user then has to tap the upload entry again.
     */
    private fun albumImage(view: View) {
        if (!PermissionUtils.checkPermission(
                view.context, Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        ) {
            val permissionList = ArrayList<String>()
            permissionList.add("存储权限用于选择图片素材")

            val menuPermissions = ArrayList<String>()
            menuPermissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)

            Utils.goPermission(view.context, permissionList, menuPermissions)

            return
        }

        /*直接跳转至相册*/
        val intent = Intent()
        intent.setClass(view.context, PickerActivity::class.java)
        // The select_mode value is passed to PickerActivity as it stands, and one item at most can
        // be picked.
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE)
        intent.putExtra("max_select_count", 1)

        // Nothing opens if register has not been called.
        this.mActivityAlbumPhotoMaterialLauncher?.launch(intent)
    }

    private fun startCropActivity(uri: Uri, activity: Activity) {
        // Without the ratio adapter the crop is skipped silently.
        val adapter = getRatioAdapter() ?: return
        /*比例确认*/
        val ratioBean = adapter.getItem(adapter.selectedPosition)

        val corpUri = Uri.fromFile(File(CommonConfig.getCropPath()))
        val options = UCrop.of(uri, corpUri).apply {

            // Ratio id 1 crops at 9:16 and every other id at 3:4. Only ids 1 and 3 reach this
            // point, because the background group is hidden for other ratios.
            if (ratioBean.id == 1) {
                // 按 9:16 切
                withAspectRatio(9f, 16f)
            } else {
                // 按 3:4 切
                withAspectRatio(3f, 4f)
            }
        }

        val intent = options.getIntent(activity)
        // The crop result is handled by the crop launcher registered in register.
        this.mCropLaunchChecker?.launch(intent)
    }

    /*请求并加载预览图*/
    fun preview(bgUrl: String = "", bgNo: String = "") {
        // With no preview image, the method returns before any loading dialog appears.
        val preViewPicBg = this.getPreViewPicBg() ?: return

        /*加载视频样式url*/
        val loading = this.showLoading(preViewPicBg.context, "正在获取预览图...")

        // Subtitle size and colours, outline colour and font come from saved settings. Outline
        // ratio, position, shadow and box are fixed values.
        val fontParam = HashMap<String, Any>()
        fontParam["fontSize"] = CommonSetting.instance().getSrtSize()
        fontParam["fontColor"] = CommonSetting.instance().getSrtColor()
        fontParam["outlineColor"] = CommonSetting.instance().getStrokeColor()
        fontParam["outlineRatio"] = 0.1f
        fontParam["fontName"] = FontManager.getInstance().getFontName()
        fontParam["fontCode"] = FontManager.getInstance().getFontCode()
        fontParam["fontPosition"] = "25"
        fontParam["shadow"] = "false"
        fontParam["box"] = "true"

        val params = HashMap<String, Any>()
        params["fontParam"] = fontParam
        // With bgNo and appendBgUrl both empty, the server renders the plain background.
        params["bgNo"] = bgNo
        params["appendBgUrl"] = bgUrl

        // The ratio adapter supplies the ratio id and title used both for the request and for
        // resizing the preview.
        val adapter = this.getRatioAdapter() ?: run {
            loading?.dismiss()
            return
        }
        /*比例确认*/
        val ratioBean = adapter.getItem(adapter.selectedPosition)
        /*设置预览图样式*/
        this.setViewRatio(ratioBean.title, preViewPicBg)
        params["ratio"] = ratioBean.id

        /*key中包含比例，切换比例后重新生成预览图*/
        val key = "${ratioBean.id}_${bgNo}_${bgUrl}"
        // The request key joins ratio id, bgNo and bgUrl. For example, ratio 3 with bgNo "abc" and
        // no URL gives "3_abc_".
        DataManager.getInstance() //
            .requestServerPath(adapter.context, key, params,
                object : OnDataListener<String> {
                    override fun onError(msg: String?) {
                        super.onError(msg)
                        // The server message is shown, or a generic text when it is null.
                        ToastUtils.show(msg ?: "未知错误~")
                        loading?.dismiss()
                    }

                    override fun onSuccess(data: String?) {
                        super.onSuccess(data)
                        loading?.dismiss()
                        DebugLog.i(this, "-----图片地址 : $data")
                        // A null result is passed to Glide as an empty string.
                        Glide.with(preViewPicBg.context).load(data ?: "").into(preViewPicBg)
                    }
                })
    }

    fun getAdapter(): VideoBackdropRVAdapter? {
        // Returns null once the adapter has been collected, and callers skip their work in that
        // case.
        return this.adapterRef?.get()
    }

    fun setAdapter(adapter: VideoBackdropRVAdapter) {
        this.adapterRef = WeakReference(adapter)
    }

    fun getRatioAdapter(): RatioAdapter2? {
        // Null means the dialog's ratio adapter is gone, and preview and startCropActivity then
        // return early.
        return this.mRatioAdapter2Ref?.get()
    }

    fun setRatioAdapter(adapter: RatioAdapter2) {
        this.mRatioAdapter2Ref = WeakReference(adapter)
    }

    fun setPreViewPicBg(ivPreViewPic: ImageView) {
        this.ivPreViewPicRef = WeakReference(ivPreViewPic)
    }

    fun getPreViewPicBg(): ImageView? {
        // Null stops preview before it does anything.
        return this.ivPreViewPicRef?.get()
    }

    /**
     * 查找第一个 匹配 uniqueNo 的下标，找不到时返回默认值
     */
    private fun findItemPositionById(uniqueNo: String, defaultValue: Int = 1): Int {
        val adapter = getAdapter()

        // indexOfFirst gives -1 when nothing matches, and a missing adapter gives the default. For
        // example, searching "x" in [upload, "a", "b"] gives -1, which becomes the default.
        val position = adapter?.data?.indexOfFirst { it.uniqueNo == uniqueNo } ?: defaultValue
        return position.takeIf { it >= 0 } ?: defaultValue
    }

    /**
     * 是否存在 uniqueNo 或 url 非空的背景数据
     */
    private fun hasValidBackdropData(bean: BaseDataResultBean<VideoBackdropBean>?): Boolean {
        // A null bean or a null record list counts as no data.
        val record = bean?.record ?: return false
        if (record.isEmpty()) return false
        // Valid means at least one record has a non-empty uniqueNo or url. For example, a single
        // record with uniqueNo "" and url null gives false.
        return record.any {
            !it.uniqueNo.isNullOrEmpty()
                    || !it.url.isNullOrEmpty()
        }
    }
}
