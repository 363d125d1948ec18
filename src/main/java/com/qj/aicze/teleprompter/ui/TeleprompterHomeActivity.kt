/*
 * Drives the teleprompter home screen: it lists saved script records from PlantDatabase and sends
 * the user off to create, edit, float, record or delete them. initView sets up the status bar,
 * binds the adapter, wires the click handlers and then starts background resource loading.
 * onResume reloads every record into the adapter. Each action first checks login, then membership,
 * and for the add button and the tabs also the usage limit, stopping at the first check that
 * fails. Camera entry points request audio and camera permissions before opening the recorder,
 * whose video result goes to a preview screen.
 */
package com.qj.aicze.teleprompter.ui

import android.Manifest
import android.view.View
import androidx.lifecycle.lifecycleScope
import baselib.core.camera.CameraLauncher
import baselib.core.camera.config.PictureRatio
import com.cyranor.camera.database.PlantDatabase
import com.cyranor.camera.database.PlantRecord
import baselib.core.res.assets.loader.CoreResourceLoader
import baselib.core.res.assets.loader.ExtraResourceLoader
import baselib.core.res.assets.loader.MediaResourceLoader
import common.permission.ui.dialog.PermissionDialogHelper
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.cyranor.camera.activity.startFloatTeleprompter
import com.cyranor.camera.activity.startTelePlantActivity
import com.cyranor.camera.activity.startTelePlantDetail
import com.cyranor.camera.activity.startTelePlantEdit
import com.cyranor.camera.activity.startVideoPreview
import com.cyranor.camera.utils.DialogHelper
import com.cyranor.camera.utils.MMKV
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.qj.aicze.R
import com.qj.aicze.aiui.activity.BaseVBActivity
import com.qj.aicze.databinding.ActivityTeleHomeBinding
import com.qj.aicze.manager.UsageLimitManager
import com.qj.aicze.manager.UserManager
import com.qj.aicze.manager.VipManager
import com.qj.aicze.teleprompter.adapter.HomeAdapter
import com.qj.aicze.utils.LogUtils
import com.qj.aicze.utils.SPUtils
import com.qj.aicze.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TeleprompterHomeActivity : BaseVBActivity<ActivityTeleHomeBinding>() {

    /**
     * Both delegates are lazy, so MMKV's default instance and the adapter are created on first
     * access; the adapter is first accessed in initResources.
     */
    private val mmkvDelegate = lazy { MMKV.defaultMMKV() }
    private val homeAdapterDelegate = lazy { HomeAdapter() }
    protected val mmkv: MMKV
        get() = mmkvDelegate.value
    private val mHomeAdapter: HomeAdapter
        get() = homeAdapterDelegate.value

    private var mPosition = -1

    /**
     * Runs the setup steps in sequence; no records are loaded here, since onResume fills the
     * adapter after this has attached it.
     */
    override fun initTitleBar() {
        ImmersionBar.with(this).init()
        initResources()
        initListener()
        initData()
    }

    private fun initResources() {
        // Only the side effect of reading writableDatabase is wanted, opening the store before any
        // list is read; the returned handle is discarded.
        PlantDatabase.getInstance().writableDatabase
        binding.recyclerView.adapter = mHomeAdapter
        // With BaseQuickAdapter this layout is shown whenever the list is empty, including before
        // onResume's first load finishes.
        mHomeAdapter.setEmptyView(R.layout.error_empty_view)

    }


    private fun initListener() {
        // Gate order: without login the user goes to login, and without membership to the
        // membership centre with a toast. A true result from checkLimit means the limit case was
        // handled, so the action is skipped. The tracking call runs on every exit path, so each
        // click is recorded once.
        binding.btAdd.setOnClickListener { v: View ->
            if (!UserManager.getInstance().isLogin()) {
                Utils.goLogin(this)
                GravityEngineAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }
            if (!VipManager.getInstance().isVip()) {
                Utils.goVipCenter(this, 0)
                ToastUtils.show("请开通会员")
                GravityEngineAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }
            if (UsageLimitManager.getInstance()
                    .checkLimit(this)
            ) {
                GravityEngineAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }
            startTelePlantActivity(-1)
            GravityEngineAutoTrackHelper.trackViewOnClick(v)
        }
        // Attaches a handler to each direct child of tabLayout, and the captured index selects the
        // action, so reordering the children changes what each tab does. For example, the child at
        // index 2 opens the editor with -1L.
        for (index in 0 until binding.tabLayout.childCount) {
            binding.tabLayout.getChildAt(index).setOnClickListener { v: View ->
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(this)
                    GravityEngineAutoTrackHelper.trackViewOnClick(v)
                    return@setOnClickListener
                }
                if (!VipManager.getInstance().isVip()) {
                    Utils.goVipCenter(this, 0)
                    ToastUtils.show("请开通会员")
                    GravityEngineAutoTrackHelper.trackViewOnClick(v)
                    return@setOnClickListener
                }

                // Indexes above 3 pass the gates but run no action; only the tracking call after
                // the when follows.
                when (index) {
                    0 -> {
                        if (UsageLimitManager.getInstance()
                                .checkLimit(this)
                        ) {
                            GravityEngineAutoTrackHelper.trackViewOnClick(v)
                            return@setOnClickListener
                        }
                        // With no argument, previewCamera uses id -1, so recording starts without
                        // a chosen record.
                        previewCamera()
                    }

                    1 -> {
                        if (UsageLimitManager.getInstance()
                                .checkLimit(this)
                        ) {
                            GravityEngineAutoTrackHelper.trackViewOnClick(v)
                            return@setOnClickListener
                        }
                        startTelePlantActivity(-1)
                    }

                    2 -> {
                        if (UsageLimitManager.getInstance()
                                .checkLimit(this)
                        ) {
                            GravityEngineAutoTrackHelper.trackViewOnClick(v)
                            return@setOnClickListener
                        }
                        // Passes -1L where the row buttons pass a record id, the same value
                        // previewCamera uses when no record is chosen.
                        startTelePlantEdit(this, -1L)
                    }

                    3 -> {
                        if (UsageLimitManager.getInstance()
                                .checkLimit(this)
                        ) {
                            GravityEngineAutoTrackHelper.trackViewOnClick(v)
                            return@setOnClickListener
                        }
                        // Navigates by route path alone, so the target must be registered with
                        // ARouter under exactly this path.
                        ARouter.getInstance().build("/app/AiTextActivity").navigation()
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v)
            }
        }

        // Dispatches on the id of the tapped child view. position indexes the adapter's current
        // list, so getItem(position) reads the record shown in that row.
        mHomeAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            if (!UserManager.getInstance().isLogin()) {
                Utils.goLogin(this)
                return@setOnItemChildClickListener
            }
            when (view.id) {
                R.id.btBlack -> {
                    if (!UserManager.getInstance().isLogin()) {
                        Utils.goLogin(this)
                        return@setOnItemChildClickListener
                    }
                    if (!VipManager.getInstance().isVip()) {
                        Utils.goVipCenter(this, 0)
                        ToastUtils.show("请开通会员")
                        return@setOnItemChildClickListener
                    }
                    startTelePlantEdit(this, mHomeAdapter.getItem(position).id)
                }

                R.id.btCamera -> {
                    if (!UserManager.getInstance().isLogin()) {
                        Utils.goLogin(this)
                        return@setOnItemChildClickListener
                    }
                    if (!VipManager.getInstance().isVip()) {
                        Utils.goVipCenter(this, 0)
                        ToastUtils.show("请开通会员")
                        return@setOnItemChildClickListener
                    }

                    // 使用权限助手申请权限
                    val permissions = listOf(
                        PermissionDialogHelper.PermissionItem(
                            Manifest.permission.RECORD_AUDIO,
                            "录音权限：用于拍摄提词功能录制音频。"
                        ),
                        PermissionDialogHelper.PermissionItem(
                            Manifest.permission.CAMERA,
                            "相机权限：用于拍摄提词功能录制视频的画面。"
                        )
                    )

                    // On grant, 0L is stored under the Countdown key before the camera opens with
                    // this row's record id; on denial only a toast is shown.
                    PermissionDialogHelper.request(
                        this,
                        permissions,
                        onSuccess = {
                            // 权限通过后的逻辑
                            mmkv.encodeLong("Countdown", 0L)
                            previewCamera(mHomeAdapter.getItem(position).id)
                        },
                        onFailure = {
                            showToast("已禁止相关权限")
                        }
                    )
                }

                R.id.btFloat -> {
                    if (!UserManager.getInstance().isLogin()) {
                        Utils.goLogin(this)
                        return@setOnItemChildClickListener
                    }
                    if (!VipManager.getInstance().isVip()) {
                        Utils.goVipCenter(this, 0)
                        ToastUtils.show("请开通会员")
                        return@setOnItemChildClickListener
                    }
                    startFloatTeleprompter(this, mHomeAdapter.getItem(position).id)
                }

                R.id.btDelete -> {
                    // The record id is read when OK is tapped, before the row is removed, so the
                    // database delete targets the same record as the removed row.
                    DialogHelper.show("提示", "确认删除所选台词？", "删除", "取消")
                        .setOkButton { dialog, v ->
                            val recordId = mHomeAdapter.getItem(position).id
                            showLoading("删除中...")
                            // The delete runs on the IO dispatcher inside lifecycleScope, and the
                            // lines after launch do not wait for it, so the row leaves the adapter
                            // right away.
                            lifecycleScope.launch {
                                withContext(Dispatchers.IO) {
                                    PlantDatabase.getInstance().delete(recordId)
                                }
                            }
                            dismissLoading()
                            mHomeAdapter.removeAt(position)
                            showToast("删除成功")
                            false
                        }
                }

                // Tapping the row body needs only the login check above; no membership check
                // applies.
                R.id.clContent -> {
                    startTelePlantDetail(this, mHomeAdapter.getItem(position).id)
                }
            }
        }
    }

    private fun initData() {
        // Loads the three resource sets in order on a plain background thread that is not tied to
        // the activity's lifecycle, and a new thread starts each time initView runs.
        Thread(Runnable {
            CoreResourceLoader.load(this)
            MediaResourceLoader.load(this)
            ExtraResourceLoader.prepare(this@TeleprompterHomeActivity)

        }).start()
    }

    /**
     * id defaults to -1 for the first tab, while row buttons pass their record id; either way the
     * value goes to start.
     */
    private fun previewCamera(id: Long = -1) {
        val permissions = listOf(
            PermissionDialogHelper.PermissionItem(
                Manifest.permission.RECORD_AUDIO,
                "录音权限：用于拍摄提词功能录制音频。"
            ),
            PermissionDialogHelper.PermissionItem(
                Manifest.permission.CAMERA,
                "相机权限：用于拍摄提词功能录制视频的画面。"
            )
        )

        PermissionDialogHelper.request(
            this,
            permissions,
            onSuccess = {
                SPUtils.get("COUNT_DOWN", 0)
                val builder = CameraLauncher.with(this)
                    //设置预览图片大小
                    .setPictureSize(PictureRatio.RATIO_4_3)
                    .setFlash(false)  //设置是否需要闪关灯
                    .setMirror(false)  //设置是否为镜像反转
                    .setCameraOrientation(true)   //设置是否监听重力感应
                builder.setCallback({ path, type ->
                    if (type == 1) {
                        // Only results with type 1 reach this branch and are opened in the video
                        // preview; any other type is ignored.
                        LogUtils.d("TAG", "previewCamera: " + path)
                        startVideoPreview(this, path)
                    }
                }).start(id)
            },
            onFailure = {
                showToast("已禁止相关权限")
            }
        )
    }

    /**
     * Reloads on every resume so that records added, edited or deleted on other screens appear
     * when the user returns here.
     */
    override fun onResume() {
        super.onResume()

        // recordList is assigned inside the IO block and read only after withContext returns, so
        // it is always initialised when setList runs on lifecycleScope's main dispatcher.
        lateinit var recordList: List<PlantRecord>
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // 读取全部记录
                recordList = PlantDatabase.getInstance().all
            }
            mHomeAdapter.setList(recordList)
        }
    }
}
