/*
 * Lets the user pick or shoot a portrait, compresses it on an IO coroutine, uploads it, and sends
 * the uploaded URL to API 17101 for a figure cut-out whose ossurl becomes mUrl. The preview stacks
 * ivPicView over ivBgColor, so changing the color only repaints the color layer on the device and
 * sends no request. Save and outfit change send mUrl and the selected color to API 17102, and the
 * returned image is either saved to the gallery or handed to IDCardsReplacementActivity. An empty
 * mUrl is the shared gate: the buttons and color taps refuse to act until a cut-out exists.
 */
package com.qj.aicze.aiui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.dmcbig.mediapicker.entity.Media
import com.hjq.toast.Toaster
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.qj.aicze.R
import com.qj.aicze.aiui.adapter.ChangeBaseColorAdapter
import com.qj.aicze.api.ApiClient2
import com.qj.aicze.callback.ApiCallback
import com.qj.aicze.databinding.ActivityIdCardPicBaseColorBinding
import com.qj.aicze.manager.UserManager
import com.qj.aicze.manager.VipManager
import com.qj.aicze.network.bean.ChangeBaseRsp
import com.qj.aicze.network.bean.ColorItem
import com.qj.aicze.upload.UploadCallback
import com.qj.aicze.upload.UploadManager2
import com.qj.aicze.utils.DisplayUtil
import com.qj.aicze.utils.FileUtil
import com.qj.aicze.utils.GlideUtils
import com.qj.aicze.utils.GsonUtils
import com.qj.aicze.utils.PicCompressAndSaveToCache
import com.qj.aicze.utils.PictureSelectorUtils
import com.qj.aicze.utils.SPUtils
import com.qj.aicze.utils.Utils
import java.io.File
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 证件照换背景色
 */
class IDCardPicBaseColorActivity : BaseVBActivity<ActivityIdCardPicBaseColorBinding>() {

    /**
     * Intent extra keys read in initTitleBar; a URL passed under ADD_BG_URL is treated as an already
     * cut-out figure.
     */
    companion object {
        const val TITLE = "title"
        const val ADD_BG_URL = "ADD_BG_URL"
    }

    /**
     * URL of the current cut-out figure; empty means none yet. It is set from the intent or from a
     * successful 17101 response.
     */
    private var mUrl: String = ""
    private val changeBaseColorAdapter by lazy {
        ChangeBaseColorAdapter()
    }
    /**
     * Each item holds a name, an "R,G,B" string and a color int. The string goes through
     * toHexColor for both the preview and the bgcolor parameter. Index 0 (white) is the selection
     * restored after every new cut-out.
     */
    private val colorList = listOf(
        ColorItem("白色", "255,255,255", Color.rgb(255, 255, 255)),
        ColorItem("浅蓝", "192,207,255", Color.rgb(192, 207, 255)),
        ColorItem("蓝", "34,135,244", Color.rgb(34, 135, 244)),
        ColorItem("深蓝", "56,85,192", Color.rgb(56, 85, 192)),
        ColorItem("红", "255,0,0", Color.rgb(255, 0, 0)),
        ColorItem("深红", "150,0,19", Color.rgb(150, 0, 19)),
    )

    /**
     * INVISIBLE keeps the hidden views' layout space, so swapping the placeholder for the two
     * preview layers never changes the layout size.
     */
    private fun updatePreviewVisibility() {
        if (mUrl.isEmpty()) {
            //展示默认图片
            binding.ivDefaultPic.visibility = View.VISIBLE
            binding.ivPicView.visibility = View.INVISIBLE
            binding.ivBgColor.visibility = View.INVISIBLE
        } else {
            binding.ivDefaultPic.visibility = View.INVISIBLE
            binding.ivPicView.visibility = View.VISIBLE
            binding.ivBgColor.visibility = View.VISIBLE
        }
    }

    /**
     * Reloads the figure and paints the background layer underneath it. Color.parseColor throws
     * IllegalArgumentException if toHexColor's result is not a parseable color string.
     */
    private fun setImageViewData(color: String) {
        GlideUtils.loadImage(this, mUrl, binding.ivPicView)
        binding.ivBgColor.setImageDrawable(ColorDrawable(Color.parseColor(color)))
    }

    //人像抠图 api17101
    private fun reqCutFigure(imgUrl: String?) {
        showLoading("照片制作中...")
        if (imgUrl.isNullOrEmpty()) return
        val args: MutableMap<String, Any> = HashMap()
        args["imageurl"] = imgUrl
        // Sends only imageurl under request code "17101"; both callbacks dismiss the loading
        // dialog first.
        ApiClient2.request(this, "17101", args, object : ApiCallback {
            override fun onFailed(errMsg: String?) {
                dismissLoading()
                val msg = errMsg ?: ""
                // A face-not-found error is shown as a shorter message; any other error is shown
                // as-is, and null becomes an empty toast.
                if (msg.contains("图像中没找到人脸")) showToast("未检测到人脸")
                else showToast(msg)
            }

            override fun onSuccess(result: String?) {
                dismissLoading()
                if (!result.isNullOrEmpty()) {
                    val rsp = GsonUtils.buildGson().fromJson(result, ChangeBaseRsp::class.java)

                    rsp?.run {
                        // Only code "0" counts as success; any other code shows the server msg.
                        if (code == "0") {
                            // The outfit-change button is revealed only when the title equals
                            // "证件照换底色"; other titles keep its layout visibility.
                            if (title == "证件照换底色") {
                                binding.btnOutfitChange.visibility = View.VISIBLE
                            }
                            // A missing data or ossurl yields an empty mUrl, which sends the
                            // preview back to the placeholder and blocks the buttons again.
                            mUrl = data?.ossurl ?: ""

                            updatePreviewVisibility()
                            // Selection resets to white and the preview is repainted to match.
                            // notifyDataSetChanged makes the previously highlighted item redraw.
                            changeBaseColorAdapter.selectedPosition = 0
                            changeBaseColorAdapter.notifyDataSetChanged()
                            setImageViewData(
                                toHexColor(
                                    changeBaseColorAdapter.getItem(0).rgb
                                )
                            )
                        } else {
                            showToast(msg ?: "")
                        }
                    }
                }
            }
        })
    }

    //api17102证件背景色设置
    private fun reqAddBg(imgUrl: String?, bgColor: String = "#FFFFFF", withFilter: Boolean = false) {
        showLoading("照片制作中...")
        if (imgUrl.isNullOrEmpty()) return
        val args: MutableMap<String, Any> = HashMap()
        args["imageurl"] = imgUrl
        // bgColor is the selected item's toHexColor result; the "#FFFFFF" default applies only
        // when a caller omits it.
        args["bgcolor"] = bgColor
        // AI 标识开关（默认关闭）
        args["addailogo"] = SPUtils.get("ID_CARD_AI_LOGO_CHECKED", false) as Boolean

        // addailogo is read from preferences at request time, so the checkbox state at the moment
        // of the click is what gets sent.
        ApiClient2.request(this, "17102", args, object : ApiCallback {
            override fun onFailed(errMsg: String?) {
                dismissLoading()
                showToast(errMsg ?: "")
            }

            override fun onSuccess(result: String?) {
                dismissLoading()
                val rsp = GsonUtils.buildGson().fromJson(result, ChangeBaseRsp::class.java)
                rsp?.run {
                    if (code == "0") {
                        val url = data?.ossurl ?: ""
                        // withFilter is true only from the outfit-change button, which opens
                        // IDCardsReplacementActivity with the new URL. The save button passes
                        // false, which saves to the gallery under a second loading dialog that the
                        // save callback dismisses.
                        if (withFilter) {
                            IDCardsReplacementActivity.start3(this@IDCardPicBaseColorActivity, url)
                        } else {
                            showLoading("保存中...")
                            GlideUtils.saveImageToGallery(
                                this@IDCardPicBaseColorActivity,
                                url
                            ) { dismissLoading() }
                        }
                    } else {
                        showToast(msg ?: "")
                    }
                }
            }
        })
    }

    //上传图片后进行人像抠图
    private fun uploadPic(cacheFile: File?) {
        val path = cacheFile?.path
        // A null path becomes "", so a missing file and a null file both stop here with a toast
        // and no upload.
        if (!FileUtil.isExist(path ?: "")) {
            showToast("图片加载失败,请重新选择")
            return
        }

        showLoading("照片制作中...")
        // A fresh random UUID is generated on every call and passed along with the
        // "generate_video" and "png" arguments.
        val uuid = UUID.randomUUID()
        UploadManager2.getInstance().upload(cacheFile?.path ?: "",
            "generate_video",
            uuid.toString(),
            "png",
            null,
            object : UploadCallback {
                override fun onProgress(progress: Float) {}

                override fun onUploadFinish(
                    isSuccess: Boolean,
                    msg: String?,
                    url: String?,
                ) {
                    // Loading is dismissed before reqCutFigure, which shows its own loading
                    // dialog.
                    dismissLoading()
                    if (isSuccess) {
                        reqCutFigure(url)
                    } else {
                        Toaster.show("上传失败，请重试")
                    }
                }
            })
    }

    private var activityAlbumPhotoMaterialLauncher: ActivityResultLauncher<Intent>? = null

    private fun albumImage() {
        Utils.choiceUpload(this, true)
    }

    override fun initTitleBar() {
        applyStatusBarImmersion(binding.titleBar)
        // Read before updatePreviewVisibility, so a passed URL shows the image at once and unlocks
        // the buttons.
        mUrl = intent?.getStringExtra(ADD_BG_URL) ?: ""
        val title = intent?.getStringExtra(TITLE)
        setTitleText(title)

        updatePreviewVisibility()

        binding.rvColor.adapter = changeBaseColorAdapter
        // Data must be set before selectedPosition is used with getItem. With an empty mUrl the
        // preview is still painted white, but both layers stay hidden.
        changeBaseColorAdapter.setNewData(colorList.toMutableList())
        changeBaseColorAdapter.selectedPosition = 0
        setImageViewData(toHexColor(changeBaseColorAdapter.getItem(changeBaseColorAdapter.selectedPosition).rgb))

        // Color taps are ignored until a cut-out exists; otherwise they only update the selection
        // and the local preview.
        changeBaseColorAdapter.setOnItemClickListener { _, _, position ->
            if (mUrl.isEmpty()) {
                showToast("请先上传你的照片")
                return@setOnItemClickListener
            }

            changeBaseColorAdapter.selectedPosition = position
            setImageViewData(toHexColor(changeBaseColorAdapter.getItem(position).rgb))
            changeBaseColorAdapter.notifyDataSetChanged()
        }

        binding.btnUpload.setOnClickListener {
            Utils.showTip(this, "请上传脸部清晰照片，并确保照片已获得本人授权同意！", "拒绝", "同意") {
                // Only a callback value of 1 proceeds. Login is checked before VIP, so a
                // logged-out user is sent to login without a VIP prompt.
                if (it == 1) {
                    if (UserManager.getInstance().isLogin()) {
                        if (VipManager.getInstance().isVip()) {
                            albumImage()
                        } else {
                            showToast("该功能需先购买会员")
                            Utils.goVipCenter(this, 0)
                        }
                    } else {
                        Utils.goLogin(this)
                    }
                }
            }
        }

        binding.ivPicView.setOnClickListener {
            // Tapping the preview reuses the full upload flow, including the consent tip and the
            // login and VIP checks.
            binding.btnUpload.performClick()
        }

        binding.btnOutfitChange.setOnClickListener {
            if (mUrl.isEmpty()) {
                showToast("请上传照片")
                return@setOnClickListener
            }

            // Both buttons send the plain cut-out URL plus the chosen color; the preview composite
            // itself is never uploaded.
            reqAddBg(mUrl,
                toHexColor(changeBaseColorAdapter.getItem(changeBaseColorAdapter.selectedPosition).rgb),
                true)
        }

        binding.btnSave.setOnClickListener {
            if (mUrl.isEmpty()) {
                showToast("请上传照片")
                return@setOnClickListener
            }

            reqAddBg(mUrl,
                toHexColor(changeBaseColorAdapter.getItem(changeBaseColorAdapter.selectedPosition).rgb))
        }

        // 初始化 AI 标识复选框并监听变化
        val isChecked = SPUtils.get("ID_CARD_AI_LOGO_CHECKED", false) as Boolean
        // The stored state is set before the listener is attached, so restoring it neither fires
        // the listener nor opens the tip dialog.
        binding.cbAiLogo.isChecked = isChecked
        binding.cbAiLogo.setOnCheckedChangeListener { _: CompoundButton?, checked: Boolean ->
            val firstOpen = SPUtils.get("AI_LOGO_FIRST_OPEN", false) as Boolean
            // 首次勾选时弹出说明弹窗
            if (checked && !firstOpen) {
                // The flag is stored before the dialog shows, so the tip appears only on a check
                // made while the flag is still false. Unchecking never shows it.
                SPUtils.put("AI_LOGO_FIRST_OPEN", true)
                CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.dialog_ai_logo_tip) {
                    override fun onBind(dialog: CustomDialog, v: View) {
                        v.findViewById<View>(R.id.ivClose)
                            .setOnClickListener { dialog.dismiss() }
                    }
                }, CustomDialog.ALIGN.CENTER).apply {
                    setMaskColor(Color.parseColor("#99000000"))
                    setCancelable(true)
                }
            }
            // Saved on every change, checked or unchecked; reqAddBg reads this key.
            SPUtils.put("ID_CARD_AI_LOGO_CHECKED", checked)
        }

        // 点击 i 图标显示气泡提示
        binding.ivLogoTip.setOnClickListener {
            CustomDialog.build()
                .setAutoUnsafePlacePadding(false)
                .setWidth(DisplayUtil.dipToPx(200f))
                .setHeight(DisplayUtil.dipToPx(96f))
                .setAlignBaseView(findViewById<View>(R.id.ivLogoTip))
                .setAlignBaseViewGravity(Gravity.TOP)
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.pop_ai_logo_tip) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {}
                })
                .show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Null data returns early, so a result without data starts no processing.
        if (data == null) return

        when (requestCode) {
            900 -> {
                val list: List<Media>? =
                    data.getParcelableArrayListExtra("select_result")
                // Only the first selected Media is used; an empty or missing list does nothing.
                if (!list.isNullOrEmpty()) {
                    val file = File(list[0].path)
                    //压缩
                    showLoading("图片处理中...")
                    // Compression runs on the IO dispatcher and UI work returns to Main;
                    // lifecycleScope cancels the job if the activity is destroyed. If compression
                    // yields null, the original file is uploaded instead.
                    lifecycleScope.launch(Dispatchers.IO) {
                        //压缩并保存到缓存
                        val cacheFile = PicCompressAndSaveToCache.compressAndSaveToCache(this@IDCardPicBaseColorActivity, file.absolutePath)
                        // 切回主线程更新 UI
                        withContext(Dispatchers.Main) {
                            dismissLoading()
                            uploadPic(cacheFile ?: file)
                        }
                    }
                }
            }
            10001 -> {
                // If no file is obtained from the returned data, nothing happens and no loading
                // dialog is shown.
                val file: File? = PictureSelectorUtils.getCameraIntent(this@IDCardPicBaseColorActivity, data)
                file?.let {
                    showLoading("图片处理中...")
                    lifecycleScope.launch(Dispatchers.IO) {
                        val cacheFile = PicCompressAndSaveToCache.compressAndSaveToCache(
                            this@IDCardPicBaseColorActivity,
                            it.absolutePath
                        )
                        withContext(Dispatchers.Main) {
                            dismissLoading()
                            uploadPic(cacheFile ?: it)
                        }
                    }
                }
            }
        }
    }

}
