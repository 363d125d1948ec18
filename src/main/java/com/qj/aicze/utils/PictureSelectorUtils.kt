/*
 * Starts the camera app on a new file in the image folder, and opens a gallery picker whose
 * thumbnails Glide loads. capture stores the target file in cameraFile before launching, so that
 * after the result getCameraIntent can return it once the camera has written data into it. Photos
 * and videos share cameraFile, so it always holds the file of the latest capture of either kind.
 */
package com.qj.aicze.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File

/**
 * Taking a photo or a video with the camera app (result under request code 10001 or 10002, the
 * photo then read with getCameraIntent) and picking images from the gallery.
 */
object PictureSelectorUtils {
    const val REQUEST_CAMERA = 10001
    const val REQUEST_CAMERA_RECORD = 10002
    private var cameraFile: File? = null

    private fun capture(context: Context, action: String, ext: String, requestCode: Int) {
        // The context must be an Activity, because the result comes back through
        // startActivityForResult; any other Context throws here.
        val activity = context as Activity
        val file = File(CommonConfig.getImagePath(), "camera_${System.currentTimeMillis()}.$ext")
        // Set before the launch so that the file is known when the result arrives under
        // requestCode.
        cameraFile = file
        // The authority is the package name plus ".fileprovider", and it must match a declared
        // FileProvider whose paths cover the image folder, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        // The flags let the camera app write through the content uri into the app's own file.
        val intent = Intent(action)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun openCamera(context: Context) = capture(context, MediaStore.ACTION_IMAGE_CAPTURE, "jpg", REQUEST_CAMERA)

    @JvmStatic
    fun openCameraRecord(context: Context) = capture(context, MediaStore.ACTION_VIDEO_CAPTURE, "mp4", REQUEST_CAMERA_RECORD)

    /**
     * The file the camera wrote for the last openCamera, or null when it wrote none.
     */
    @JvmStatic
    fun getCameraIntent(context: Context, data: Intent?): File? = cameraFile?.takeIf { it.exists() && it.length() > 0 }

    private val glideEngine = object : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
            // Glide resizes the image to fit within maxWidth by maxHeight before showing it.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)

        override fun loadGridImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)

        override fun pauseRequests(context: Context) {
            Glide.with(context).pauseRequests()
        }

        override fun resumeRequests(context: Context) {
            Glide.with(context).resumeRequests()
        }
    }

    /**
     * Picks up to maxCount images; onResult gets the picked ones.
     */
    @JvmStatic
    fun openGallery(
        context: Context,
        maxCount: Int,
        selected: List<LocalMedia>?,
        displayCamera: Boolean,
        onResult: (ArrayList<LocalMedia>) -> Unit
    ) {
        val model = PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(glideEngine)
            .setMaxSelectNum(maxCount)
            .isDisplayCamera(displayCamera)
        // Passing the earlier picks makes them show as already checked, and they count toward
        // maxCount.
        if (selected != null) {
            model.setSelectedData(selected)
        }
        model.forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) = onResult(result)

            // A cancel does nothing, so onResult is never called for it.
            override fun onCancel() {}
        })
    }
}
