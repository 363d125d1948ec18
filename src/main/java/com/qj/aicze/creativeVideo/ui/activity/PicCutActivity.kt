/*
 * Lets the user crop an image received by Uri and hands the saved crop's Uri back to the caller.
 * initView loads the image through setImageData, then fixes the crop ratio either from the intent
 * or from the first entry of a ratio list. List clicks and the save button both act on the one
 * shared cropImageView. onStop halts its running animations.
 */
package com.qj.aicze.creativeVideo.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.qj.aicze.aiui.activity.BaseVBActivity
import com.qj.aicze.creativeVideo.adapter.PicCropAdapter
import com.qj.aicze.binding.ActivityPicCutBinding
import com.qj.aicze.manager.DataManager
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.GestureCropImageView

class PicCutActivity : BaseVBActivity<ActivityPicCutBinding>() {

    private lateinit var cropImageView : GestureCropImageView

    private val picCropAdapter by lazy { PicCropAdapter() }

    companion object{

        const val INPUT_URI = "com.yalantis.ucrop.InputUri"
        /**
         * Used twice: as the request extra naming where the crop is written, and as the result
         * extra carrying the saved Uri.
         */
        const val OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        const val IS_SINGLE = "isSingle"
        const val RATIO = "ratio"
        /**
         * The caller must match this custom negative code rather than RESULT_OK to read the
         * result.
         */
        const val PIC_CROP_RESULT_CODE = -111
    }

    override fun initTitleBar() {
        applyStatusBarImmersion(binding.titleBar.root)

        setTitle("照片调整")
        binding.rvRatio.adapter = picCropAdapter
        picCropAdapter.setNewInstance(DataManager.getInstance().videoRatiosCrop)

        binding.ucrop.overlayView
        cropImageView = binding.ucrop.cropImageView
        cropImageView.setMaxScaleMultiplier(5.0f)
        cropImageView.setScaleEnabled(true)
        cropImageView.setRotateEnabled(true)
        // Must run after cropImageView is assigned; it can call finish(), but initView still goes
        // on to set the ratio.
        setImageData(intent)

        val isSingle = intent?.getBooleanExtra(IS_SINGLE,false)
        if(isSingle == true){
            // A missing ratio falls back to 1f, a square crop.
            val ratio = intent?.getFloatExtra(RATIO,1f)?:1f
            cropImageView.targetAspectRatio = ratio
            // Re-fits the image so it fully covers the crop bounds after the ratio change.
            cropImageView.setImageToWrapCropBounds()
            binding.rvRatio.visibility = View.GONE
        }else{
            binding.rvRatio.visibility = View.VISIBLE
            // Multi-ratio mode always starts on the first list item, so the list must not be empty.
            val position = 0
            picCropAdapter.setSelectedPosition(position)
            val select = picCropAdapter.getItem(position)
            val radio = select.radio
            cropImageView.targetAspectRatio = radio
            cropImageView.setImageToWrapCropBounds()
        }

        picCropAdapter.setOnItemClickListener { _, _, position ->
            picCropAdapter.setSelectedPosition(position)
            val select = picCropAdapter.getItem(position)
            val radio = select.radio
            cropImageView.setTargetAspectRatio(radio)
            cropImageView.setImageToWrapCropBounds()
        }

        binding.btnSave.setOnClickListener { view ->
            cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, object : BitmapCropCallback {

                // The JPEG (quality 90) goes to the output Uri given in setImageData.
                override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                    val intent = Intent()
                    intent.putExtra(OUTPUT_URI, resultUri)
                    setResult(PIC_CROP_RESULT_CODE, intent)
                    finish()
                }

                override fun onCropFailure(t: Throwable) {
                    showToast("裁剪失败")
                }
            })
            // Cropping is asynchronous, so this tracking call runs before the callback fires.
            GravityEngineAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun setImageData(intent: Intent) {
        val inputUri = intent.getParcelableExtra<Uri>(INPUT_URI)
        val outputUri = intent.getParcelableExtra<Uri>(OUTPUT_URI)
        // Both Uris are required; without either, the screen closes at once.
        if (inputUri != null && outputUri != null) {
            try {
                cropImageView.setImageUri(inputUri, outputUri)
            } catch (e: Exception) {
                e.printStackTrace()
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        cropImageView.cancelAllAnimations()
    }
}
