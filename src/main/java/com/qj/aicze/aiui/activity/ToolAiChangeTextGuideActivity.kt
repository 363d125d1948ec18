/*
 * Sends the user from either of two buttons to an image-editing screen through one chain of
 * checks. A user who is not logged in gets a login prompt, and a non-VIP user is sent to the VIP
 * center. Everyone else must confirm a consent dialog, then pass a storage permission check,
 * before the media picker opens. The picker's result comes back through a launcher registered in
 * initTitleBar, and one existing image path that passes the check is forwarded to
 * ToolAiChangeTextActivity. That launcher field is the only state the methods share.
 */
package com.qj.aicze.aiui.activity

import android.Manifest
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.PickerConfig
import com.dmcbig.mediapicker.entity.Media
import com.hjq.toast.Toaster
import com.qj.aicze.binding.ActivityToolAiChangeTextGuideBinding
import com.qj.aicze.R
import com.qj.aicze.helper.check.ImageCheckHelper
import com.qj.aicze.manager.UserManager
import com.qj.aicze.manager.VipManager
import com.qj.aicze.utils.FileUtil
import com.qj.aicze.utils.PermissionUtils
import com.qj.aicze.utils.Utils

/**
 * AI 无痕改字引导页
 *
 *  - 两个按钮在登录 + 会员校验后打开媒体选择器；
 *  - 选图成功后跳转 ToolAiChangeTextActivity。
 */
class ToolAiChangeTextGuideActivity : BaseVBActivity<ActivityToolAiChangeTextGuideBinding>() {

    /**
     * Stays null until initTitleBar registers it, and pickImage launches nothing while it is null.
     */
    private var pickerLauncher: ActivityResultLauncher<Intent>? = null

    override fun initTitleBar() {
        applyStatusBarImmersion(binding.titleBar.statusBarView)
        setTitleText("无痕改字")
        // The lookup is null-safe, so if the layout has no such view the styling is simply
        // skipped.
        findViewById<TextView?>(R.id.m_title_tv)?.let { titleView ->
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            titleView.setTextColor(ContextCompat.getColor(this, R.color.title_color))
        }
        // 初始化图片选择器启动器，回传后统一处理
        pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPickResult(result)
        }
        // 同样的点击行为绑定到两个按钮，触发登录及图片选择逻辑
        binding.uploadButton.setOnClickListener { onUploadButtonClick(it) }
        // Both buttons call startUploadFlow, so they behave the same, and each records its own
        // click for tracking.
        binding.selectImageButton.setOnClickListener { onSelectImageButtonClick(it) }
    }

    /** 点击上传按钮 */
    private fun onUploadButtonClick(view: View) {
        startUploadFlow()
        // Tracking runs after the flow starts, so the click is recorded even when a check stops
        // the flow.
        GravityEngineAutoTrackHelper.trackViewOnClick(view)
    }

    /** 点击选择图片按钮 */
    private fun onSelectImageButtonClick(view: View) {
        startUploadFlow()
        GravityEngineAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 上传流程入口
     *
     * 1. 校验登录状态；
     * 2. 校验会员权限；
     * 3. 弹出提示，告知用户注意授权；
     * 4. 由用户确认后进入图片选择。
     */
    private fun startUploadFlow() {
        // Each check returns early, so one click shows at most one prompt or redirect, and a user
        // who is not logged in never reaches the VIP center.
        if (!UserManager.getInstance().isLoggedIn()) {
            Utils.showTip(
                this,
                "您尚未登录，请先登录!",
                "取消",
                "登录"
            ) { result ->
                onLoginDialogResult(result)
            }
            return
        }
        if (!VipManager.getInstance().isVip()) {
            Utils.goVipCenter(this, 0)
            Toaster.show("请开通会员")
            return
        }
        Utils.showTip(
            this,
                "若需上传图片用于无痕改字，请确保图片已获得授权同意，避免误传他人隐私图片或不适合内容，确认后将进入图片选择！",
            "取消",
            "继续选择"
        ) { result ->
            onPickDialogResult(result)
        }
    }

    private fun onLoginDialogResult(result: Int) {
        // Only result 1 opens login; any other value leaves the page as it is.
        if (result == 1) {
            Utils.goLogin(this)
        }
    }

    /** 用户确认后真正打开图片选择器 */
    private fun onPickDialogResult(result: Int) {
        // Only result 1 continues to the picker; any other value ends the flow here.
        if (result == 1) {
            pickImage()
        }
    }

    /**
     * 打开图片选择器
     *
     * 1. 首先验证是否获得存储权限；
     * 2. 调用 PickerActivity 进行选图；
     * 3. 选图完成后跳转到 ToolAiChangeTextActivity。
     */
    private fun pickImage() {
        // Without the permission, the user is sent to the permission screen with one rationale
        // paired to the one permission. The picker is not opened, so the user must tap again after
        // granting.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            Utils.goPermission(this, arrayListOf("存储权限用于获取图片及存储临时照片等，请同意授予权限!"), arrayListOf(Manifest.permission.MANAGE_EXTERNAL_STORAGE))
            return
        }
        pickerLauncher?.let { launcher ->
            val intent = Intent(this, PickerActivity::class.java).apply {
                putExtra("select_mode", PickerConfig.PICKER_IMAGE)
                // At most one item is requested, and only the first entry of the returned list is
                // used below.
                putExtra("max_select_count", 1)
            }
            launcher.launch(intent)
        }
    }

    /**
     * 图片选择回调
     *
     * 1. 提取选图结果路径；
     * 2. 若文件不存在则提示用户重新选择；
     * 3. 图片校验不通过时提示原因，否则跳转 ToolAiChangeTextActivity 并传参。
     */
    private fun onPickResult(result: ActivityResult) {
        // Any other result code, including a plain cancel, is ignored without a message.
        if (result.resultCode != PickerConfig.RESULT_CODE) {
            return
        }
        val intent = result.data
        // A missing intent and a missing extra both give a null list.
        val selectList = if (intent != null) {
            intent.getParcelableArrayListExtra<Media>("select_result")
        } else {
            null
        }
        val imageMedia = selectList?.firstOrNull()
        // A null media or path becomes an empty string, which then goes through the existence
        // check below.
        val imagePath = imageMedia?.path.orEmpty()
        if (!FileUtil.isExist(imagePath)) {
            // The toast appears only when an item came back but its file is missing; an empty
            // selection returns silently.
            if (imageMedia != null) {
                showToast("图片加载失败，请重新选择")
            }
            return
        }
        // A non-null result is the reason text shown to the user, and null lets the image through.
        val rejectReason = ImageCheckHelper.checkImage(imagePath)
        if (rejectReason != null) {
            showToast(rejectReason)
            return
        }
        // 选图成功后跳转到 ToolAiChangeTextActivity 继续处理
        val target = Intent(this, ToolAiChangeTextActivity::class.java).apply {
            putExtra("extra_image_path", imagePath)
        }
        startActivity(target)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
