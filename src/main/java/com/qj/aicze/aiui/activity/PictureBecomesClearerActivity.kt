/*
 * Lets a signed-in VIP user pick one picture, checks its pixel size, uploads it, asks the server
 * to enhance it, then shows the returned image and saves it to the gallery. Control runs from the
 * btnSelect consent tip through the login and VIP checks to albumImage, then to the picker result
 * handler in register, which stores the choice in temp. btnUpload then leads to uploadPic and
 * reqPicClear. temp is the only state shared between picking and uploading, so upload is refused
 * until a pick succeeds. register runs inside initTitleBar because result launchers must be registered
 * before the activity starts.
 */
package com.qj.aicze.aiui.activity

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.PickerConfig
import com.dmcbig.mediapicker.entity.Media
import com.hjq.toast.ToastUtils
import com.qj.aicze.api.ApiClient2
import com.qj.aicze.callback.ApiCallback
import com.qj.aicze.binding.ActivityPictureBecomesClearerBinding
import com.qj.aicze.upload.UploadCallback
import com.qj.aicze.upload.UploadManager2
import com.qj.aicze.manager.UserManager
import com.qj.aicze.manager.VipManager
import com.qj.aicze.network.bean.ChangeBaseRsp
import com.qj.aicze.utils.FileUtil
import com.qj.aicze.utils.GlideUtils
import com.qj.aicze.utils.GsonUtils
import com.qj.aicze.utils.PermissionUtils
import com.qj.aicze.utils.Utils
import java.io.File
import java.util.UUID

/**
 * 图片变清晰
 */
class PictureBecomesClearerActivity : BaseVBActivity<ActivityPictureBecomesClearerBinding>() {

    //选择素材返回
    private var mActivityAlbumPhotoMaterialLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Last picked image file. It is null until the picker returns a selection and is replaced by
     * each new pick.
     */
    private var temp: File? = null


    private fun albumImage() {
        // Without all-files storage access the user is sent to the permission flow with a reason
        // text, and the picker is not opened on this tap.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            val permissionsDesc = ArrayList<String>()
            val permissions = ArrayList<String>()
            permissionsDesc.add("存储权限用于选择图片素材")
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            Utils.goPermission(this, permissionsDesc, permissions)
            return
        }
        val intent = Intent()
        intent.setClass(this@PictureBecomesClearerActivity, PickerActivity::class.java)
        // 100: 仅选择图片
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE)
        // One file only, so the result handler in register reads just the first Media.
        intent.putExtra("max_select_count", 1)
        mActivityAlbumPhotoMaterialLauncher?.launch(intent)
    }

    override fun initTitleBar() {
        val statusBarView = binding.titleBar
        applyStatusBarImmersion(statusBarView)

        setTitleText("图片高清")

        register()

        // Tapping the preview or the picker button reuses btnSelect's handler, so the consent,
        // login and VIP checks apply to every entry point.
        binding.ivView.setOnClickListener {
            binding.btnSelect.performClick()
        }
        binding. btnPicker.setOnClickListener {
            binding.btnSelect.performClick()
        }

        binding. btnSelect.setOnClickListener {
            Utils.showTip(this,
                "如上传脸部照片，确保照片已获得本人授权同意！",
                "拒绝",
                "同意") {
                // Only a result of 1 continues. Any other value closes the tip with no further
                // action.
                if (it == 1) {
                    if (UserManager.getInstance().isLogin) {
                        if (VipManager.getInstance().isVip) {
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

        binding.btnUpload.setOnClickListener {
            if (temp == null) {
                showToast("请先选择图片")
                return@setOnClickListener
            }
            uploadPic(temp)

        }

    }

    private fun uploadPic(file: File?) {
        // A null file becomes an empty path, fails this check and gets the reselect toast.
        if (FileUtil.isExist(file?.path ?: "")) {
            if (!isSupportedImageSize(file)) {
                return
            }
            showLoading("照片制作中...")
            val uuid = UUID.randomUUID()
            // The extension is lowercased and kept only if it is jpg, jpeg, png or webp. Anything
            // else, or none, is sent as jpg: "IMG.PNG" gives "png" and "scan.bmp" gives "jpg".
            val ext = FileUtil.getExtensionName(file?.path ?: "")
                ?.lowercase()?.takeIf { it in listOf("jpg", "jpeg", "png", "webp") } ?: "jpg"

            UploadManager2.getInstance().upload(file?.path ?: "", "generate_video", uuid.toString(), ext, null,
                object : UploadCallback {
                    override fun onProgress(progress: Float) {

                    }

                    override fun onUploadFinish(success: Boolean, path: String?, url: String?) {
                        // The upload loader is dismissed before reqPicClear, which shows its own
                        // loader.
                        dismissLoading()
                        if (success) {
                            //地址
                            reqPicClear(url)

                        } else {
                            ToastUtils.show("上传失败，请重试")
                        }
                    }
                })
        } else {
            showToast("图片加载失败,请重新选择")
        }

    }

    private fun isSupportedImageSize(file: File?): Boolean {
        if (file == null) {
            return false
        }
        // inJustDecodeBounds reads only the header, so the size is known without allocating
        // pixels. An unreadable file leaves non-positive sizes, which the next check catches.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        val w = options.outWidth
        val h = options.outHeight
        if (w <= 0 || h <= 0) {
            showToast("无法读取图片尺寸，请重新选择")
            return false
        }
        // Both ranges are inclusive: width 32..1920 and height 32..1080. A 1920x1080 image passes,
        // but a 1080x1920 portrait fails because its height exceeds 1080.
        if (w !in 32..1920 || h !in 32..1080) {
            showToast("图片分辨率需在32x32~1920x1080之间")
            return false
        }
        return true
    }

    private fun reqPicClear(url: String?) {
        showLoading("制作中...")
        if (url.isNullOrEmpty()) {
            dismissLoading()
            showToast("上传失败，请重试")
            return
        }
        val map = HashMap<String, Any>()
        map["imageurl"] = url
        map["scale"] = "2"
        ApiClient2.request2(this,
            "17107",
            map, object : ApiCallback {
                override fun onSuccess(str: String?) {
                    dismissLoading()
                    if (str.isNullOrEmpty()) return
                    // If parsing gives null, the method ends silently; loading was already
                    // dismissed above.
                    val respone = GsonUtils.buildGson().fromJson(str, ChangeBaseRsp::class.java) ?: return
                    if ("0" != respone.code) {
                        showToast(respone.msg ?: "")
                        return
                    }

                    val imgUrl = respone.data?.ossurl ?: ""
                    if (imgUrl.isBlank()) {
                        showToast("处理失败，未获取到结果图片")
                        return
                    }

                    // 显示结果图并保存到相册
                    GlideUtils.loadImage(this@PictureBecomesClearerActivity, imgUrl, binding.ivView)
                    // A second loader covers the gallery save. The save callback dismisses it
                    // whichever way the save ends.
                    showLoading("保存中...")
                    GlideUtils.saveImageToGalleryWithResult(this@PictureBecomesClearerActivity, imgUrl) { success ->
                        dismissLoading()
                        if (success) {
                            showToast("处理成功，图片已保存到相册")
                        } else {
                            showToast("图片生成成功，但保存到相册失败")
                        }
                    }
                }

                override fun onFailed(str: String?) {
                    dismissLoading()
                    showToast(str ?: "")
                }
            })

    }

    private fun register() {
        mActivityAlbumPhotoMaterialLauncher = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult? ->
            if (result != null) {
                // Only this exact result code is accepted. Any other code, including a cancel,
                // leaves temp and the preview unchanged.
                if (result.resultCode == PickerConfig.RESULT_CODE) {
                    if (result.data != null) {
                        val mSelected = result.data?.getParcelableArrayListExtra<Media>("select_result")
                        if (!mSelected.isNullOrEmpty()) {
                            // Only the first selected Media is used, and it replaces any earlier
                            // pick.
                            temp = File(mSelected[0].path)
                            GlideUtils.loadImage(this, temp, binding.ivView)

                        }

                    }
                }
            }
        }
    }



}
