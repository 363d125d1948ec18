/*
 * Lets a logged-in member pick or shoot a photo, compress and upload it, choose a target size from
 * a list, and then request a remotely resized copy, which is previewed and saved to the gallery.
 * Control runs from the consent tip through the login and member checks to the picker, then
 * onActivityResult, compression off the main thread, uploadPic, size selection and finally
 * reqSubmit. mUrl is the shared gate: it stays empty until an upload succeeds, and both size
 * selection and confirm refuse to act before then.
 */
package com.qj.aicze.aiui.activity

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.dmcbig.mediapicker.entity.Media
import com.hjq.toast.ToastUtils
import com.qj.aicze.aiui.adapter.ChangeSizeAdapter
import com.qj.aicze.binding.ActivityIdCardPicSizeBinding
import com.qj.aicze.callback.ResultCallback
import com.qj.aicze.upload.UploadCallback
import com.qj.aicze.upload.UploadManager2
import com.qj.aicze.manager.DataManager
import com.qj.aicze.manager.UserManager
import com.qj.aicze.manager.VipManager
import com.qj.aicze.network.bean.ChangeBaseRsp
import com.qj.aicze.utils.FileUtil
import com.qj.aicze.utils.GlideUtils
import com.qj.aicze.utils.GsonUtils
import com.qj.aicze.utils.PicCompressAndSaveToCache
import com.qj.aicze.utils.PictureSelectorUtils
import com.qj.aicze.utils.Utils
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IDCardPicSizeActivity : BaseVBActivity<ActivityIdCardPicSizeBinding>() {

    /**
     * Remote URL of the uploaded photo, set only by a successful upload; a failed upload leaves
     * any earlier value in place.
     */
    private var mUrl: String = ""

    /**
     * URL of the resized photo returned by the server; initTitleBar reads it while it is still empty,
     * so the preview always starts hidden.
     */
    private var mResizePicUrl: String = ""

    /**
     * Created on first use; its selectPosition holds the chosen size row, and a value below zero
     * means nothing is chosen yet.
     */
    private val mChangeSizeAdapter by lazy {
        ChangeSizeAdapter()
    }

    /**
     * 提交尺寸裁剪请求，成功后预览并保存到相册
     */
    private fun reqSubmit(url: String?, photosize: String) {
        // The request key joins the source URL and size with an underscore, so a URL u and size s
        // give the key "u_s".
        showLoading("照片制作中...")
        val params = HashMap<String, Any>()
        params["imageurl"] = url ?: ""
        params["photosize"] = photosize
        DataManager.getInstance().requestStringByType(
            this, url + "_" + photosize, params, object : ResultCallback<String> {
                override fun onSuccess(data: String?) {
                    dismissLoading()
                    // Only code "0" counts as success; any other code shows the server message,
                    // and a null parse result just ends with the dialog dismissed.
                    val result = GsonUtils.buildGson().fromJson(data, ChangeBaseRsp::class.java)
                    result?.let {
                        if (result.code == "0") {
                            mResizePicUrl = result.data?.faceurl ?: ""
                            GlideUtils.loadImage(
                                this@IDCardPicSizeActivity,
                                mResizePicUrl,
                                binding.ivPicView
                            )
                            // Saving starts right after the load call, and this second loading
                            // dialog stays up until the save callback runs.
                            showLoading("保存中...")
                            GlideUtils.saveImageToGallery(
                                this@IDCardPicSizeActivity,
                                mResizePicUrl
                            ) {
                                dismissLoading()
                            }
                        } else {
                            showToast(result.msg ?: "")
                        }
                    }
                }

                // Failures dismiss the dialog and toast the message, falling back to an empty
                // string when it is null.
                override fun onError(errMsg: String?) {
                    dismissLoading()
                    showToast(errMsg ?: "")
                }
            }
        )
    }

    override fun initTitleBar() {
       setTitle("图片尺寸裁剪")
       applyStatusBarImmersion(binding.titleBar)
       // Shows the empty placeholder at start because mResizePicUrl is still empty here.
       setPreView(mResizePicUrl.isEmpty())
        // 获取尺寸
        val sizes = DataManager.getInstance().getIdPhotoSizes()
        binding.recyclerView.adapter = mChangeSizeAdapter
        mChangeSizeAdapter.setNewData(sizes)

        // Taps are ignored until a photo is uploaded. The full data-set refresh also redraws the
        // previously chosen row, so only one row looks selected.
        mChangeSizeAdapter.setOnItemClickListener { _, _, position ->
            if (mUrl.isEmpty()) {
                showToast("请先上传照片")
                return@setOnItemClickListener
            }
            mChangeSizeAdapter.selectPosition = position
            mChangeSizeAdapter.notifyDataSetChanged()
        }

        // The consent tip must be accepted before anything else happens; only choice 1 continues,
        // then login is checked before membership, and non-members are sent to the member centre.
        binding.agreeButton.setOnClickListener {
            Utils.showTip(
                this@IDCardPicSizeActivity,
                "请上传脸部清晰照片，并确保照片已获得本人授权同意！", "拒绝", "同意"
            ) { choice ->
                if (choice == 1) {
                    if (UserManager.getInstance().isLogin()) {
                        if (VipManager.getInstance().isVip()) {
                            albumImage()
                        } else {
                            showToast("该功能需先购买会员")
                            Utils.goVipCenter(this@IDCardPicSizeActivity, 0)
                        }
                    } else {
                        Utils.goLogin(this@IDCardPicSizeActivity)
                    }
                }
            }
            // The click is tracked as soon as the tip is shown, whatever the user later picks.
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }

        binding.albumLayout.setOnClickListener {
            // Forwards to agreeButton so the album area runs the same consent, login and member
            // checks.
            binding.agreeButton.performClick()
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }

        // Confirm needs both an uploaded photo and a chosen size; each early return still records
        // the click.
        binding.confirmButton.setOnClickListener {
            if (mUrl.isEmpty()) {
                showToast("请先上传照片")
                GravityEngineAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            if (mChangeSizeAdapter.selectPosition < 0) {
                showToast("请选择裁剪尺寸")
                GravityEngineAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            // The chosen row's reqSize is the size string sent as photosize.
            val size = mChangeSizeAdapter.getItem(mChangeSizeAdapter.selectPosition)
            reqSubmit(mUrl, size.reqSize)
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Nothing is handled when data is null. Request 900 takes the first entry of the
     * "select_result" media list, and 10001 gets its file from the camera result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            when (requestCode) {
                900 -> {
                    val result = data.getParcelableArrayListExtra<Media>("select_result")
                    if (!result.isNullOrEmpty()) {
                        val temp = File(result[0].path)
                        showLoading("图片处理中...")
                        // Compression runs on the IO dispatcher inside lifecycleScope, and the
                        // work switches back to Main before touching views. If compression returns
                        // null, the original file is uploaded instead.
                        lifecycleScope.launch(Dispatchers.IO){
                            val compress = PicCompressAndSaveToCache.compressAndSaveToCache(this@IDCardPicSizeActivity,temp.absolutePath)
                            withContext(Dispatchers.Main){
                                showLoading("图片处理中...")
                                if (compress != null) {
                                    uploadPic(compress)
                                }else{
                                    uploadPic(temp)
                                }
                            }
                        }
                    }
                }

                10001 -> {
                    val temp = PictureSelectorUtils.getCameraIntent(this@IDCardPicSizeActivity, it)
                    if (temp != null) {
                        showLoading("图片处理中...")
                        lifecycleScope.launch(Dispatchers.IO){
                            val compress = PicCompressAndSaveToCache.compressAndSaveToCache(this@IDCardPicSizeActivity,temp.absolutePath)
                            withContext(Dispatchers.Main){
                                showLoading("图片处理中...")
                                if (compress != null) {
                                    uploadPic(compress)
                                }else{
                                    uploadPic(temp)
                                }
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * A null file becomes an empty path, which fails the existence check and shows the reselect
     * toast before any upload starts.
     */
    private fun uploadPic(temp: File?) {
        val filePath = temp?.path ?: ""
        if (!FileUtil.isExist(filePath)) {
            showToast("图片加载失败,请重新选择")
            return
        }
        showLoading("照片上传中...")
        // A fresh random key per upload keeps the stored names distinct, even when the same
        // picture is uploaded twice.
        val key = UUID.randomUUID()
        UploadManager2.getInstance().upload(
            filePath,
            "generate_video",
            key.toString(),
            "png",
            null,
            object : UploadCallback {
                override fun onUploadFinish(isSuccess: Boolean, key: String?, pictureUrl: String?) {
                    dismissLoading()
                    if (isSuccess) {
                        // On success the album area is shown, mUrl is replaced, and the uploaded
                        // photo is put into the preview.
                        binding.albumLayout.visibility = View.VISIBLE
                        showToast("照片上传成功")
                        mUrl = pictureUrl ?: ""
                        setPreView(false)
                        GlideUtils.loadImage(this@IDCardPicSizeActivity, mUrl, binding.ivPicView)
                    } else {
                        ToastUtils.show("上传失败，请重试")
                    }
                }

                // Progress updates are ignored; only the loading dialog shows that work is in
                // progress.
                override fun onProgress(progress: Float) {
                }
            }
        )
    }

    /**
     * When hide is true the placeholder is shown; INVISIBLE keeps the hidden view's layout space,
     * so the screen does not shift when they swap.
     */
    private fun setPreView(hide: Boolean = false) {
        if (hide) {
            binding.emptyView.visibility = View.VISIBLE
            binding.ivPicView.visibility = View.INVISIBLE
        } else {
            binding.emptyView.visibility = View.INVISIBLE
            binding.ivPicView.visibility = View.VISIBLE
        }
    }

    private var mActivityAlbumPhotoMaterialLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Reached only after the consent tip is accepted and the login and member checks pass.
     */
    private fun albumImage() {
        Utils.choiceUpload(this, true)
    }
}
