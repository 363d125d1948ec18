/*
 * Wraps Glide requests that load a URL, Uri or local path into an ImageView as a circle, a rounded
 * rectangle or a plain image. loadImageWithSize tags the view with its URL so that a bitmap
 * arriving late for an older URL is dropped. Saving to the gallery runs in three steps: Glide
 * fetches a File, a background thread copies it to a cache file whose extension comes from its
 * header, and AutoMediaStoreSaver receives that copy. The result is posted back on the main
 * thread, and the object itself keeps no state between calls.
 */
package com.qj.aicze.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey

import java.io.File
import java.util.Locale

/**
 * Glide通用图片加载工具类
 * 封装常用加载方式，简化调用
 */
object GlideUtils {

    /**
     * 根据图片文件内容判断扩展名
     */
    private fun getImageExtension(file: File): String {
        // inJustDecodeBounds makes decodeFile read only the header and fill outMimeType without
        // allocating pixels.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, options)
        val mimeType = options.outMimeType
        // A null MIME type from an undecodable file, and any type other than PNG or WebP (a GIF,
        // for example), falls through to "jpg".
        return when (mimeType?.lowercase(Locale.ROOT)) {
            "image/png" -> "png"
            "image/webp" -> "webp"
            else -> "jpg"
        }
    }

    /**
     * 加载头像（圆形）
     * @param context Context
     * @param url 图片源（URL/Uri/本地文件路径）
     * @param imageView 目标ImageView
     * @param errorRes 加载失败时显示的图（0则不设置）
     */
    @JvmStatic
    fun loadCircleImage(
        context: Context,
        url: Any?,
        imageView: ImageView,
        errorRes: Int = 0
    ) {
        Glide.with(context)
            .load(url)
            .circleCrop()
            .apply {
                // A zero errorRes leaves the error drawable unset, so a failed load shows Glide's
                // default.
                if (errorRes != 0) error(errorRes)
            }
            .into(imageView)
    }

    /**
     * 加载普通图片
     * @param context Context
     * @param url 图片源（URL/Uri/本地文件路径）
     * @param imageView 目标ImageView
     * @param errorRes 加载失败时显示的图（0则不设置）
     * @param skipMemory 是否跳过内存缓存
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    fun loadImage(
        context: Context,
        url: Any?,
        imageView: ImageView,
        errorRes: Int = 0,
        skipMemory: Boolean = false
    ) {
        Glide.with(context)
            .load(url)
            .skipMemoryCache(skipMemory)
            .apply {
                if (skipMemory) {
                    // The disk cache strategy changes only when the memory cache is skipped;
                    // otherwise Glide's default stays.
                    diskCacheStrategy(DiskCacheStrategy.NONE)
                }
                // 设置缓存键：本地文件使用文件的最后修改时间，确保文件更新后能加载新内容
                if (url is String && File(url).exists()) {
                    // Only a String that names an existing file reaches here, so remote URLs and
                    // Uri objects get no signature. The file's lastModified millis are passed on,
                    // and they change whenever the file is rewritten.
                    val file = File(url)
                    // 使用文件的最后修改时间作为缓存签名，文件更新后时间变化，缓存自动失效
                    signature(ObjectKey(file.lastModified()))
                }
                if (errorRes != 0) error(errorRes)
            }
            .into(imageView)
    }

    /**
     * 加载图片并获取宽高（通过回调返回）
     * @param imageView 目标ImageView
     * @param url 图片URL
     * @param onResult 回调：参数一为宽度，参数二为高度
     */
    @JvmStatic
    fun loadImageWithSize(
        imageView: ImageView,
        url: String,
        onResult: (width: Int, height: Int) -> Unit
    ) {
        // 取消当前ImageView的加载请求（避免重复加载冲突）
        Glide.with(imageView).clear(imageView)
        // 给ImageView绑定URL（用于校验回调时是否还是当前任务）
        imageView.setTag(com.qj.aicze.R.id.ivImg, url)
        // 初始显示默认图
        imageView.setImageResource(com.qj.aicze.R.drawable.default_image)
        
        // 保持1x1比例
        (imageView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            // The ratio is set only when the parent is a ConstraintLayout; other layouts keep
            // their own sizing.
            it.dimensionRatio = "1:1"
            // Reassigning layoutParams requests a relayout so the new ratio takes effect.
            imageView.layoutParams = it
        }
        
        // The placeholder and the error image are the same default drawable, so a failure looks
        // like a load still in progress.
        Glide.with(imageView)
            .asBitmap()
            .load(url)
            .placeholder(com.qj.aicze.R.drawable.default_image)
            .error(com.qj.aicze.R.drawable.default_image)
            .into(object : CustomTarget<Bitmap>() {
                // The tag check uses equals on the stored URL. If the view was rebound to another
                // URL in the meantime, the stale bitmap is ignored and onResult never fires.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // 校验是否还是当前任务
                    if (imageView.getTag(com.qj.aicze.R.id.ivImg) != url) return
                    // 拿到宽高回调，并设置图片
                    onResult(resource.width, resource.height)
                    // onResult runs before the bitmap is shown, so a caller can resize the view
                    // first.
                    imageView.setImageBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // When the view now belongs to a newer URL, the clear is skipped so that
                    // request's image isn't wiped.
                    if (imageView.getTag(com.qj.aicze.R.id.ivImg) == url) {
                        imageView.setImageDrawable(placeholder)
                    }
                }
            })
    }

    /**
     * 加载圆角图片
     * @param context Context
     * @param url 图片源（URL/Uri/本地文件路径）
     * @param imageView 目标ImageView
     * @param cornerRadiusDp 圆角半径（dp）
     * @param errorRes 加载失败时显示的图（0则不设置）
     */
    @JvmStatic
    fun loadRoundedImage(
        context: Context,
        url: Any?,
        imageView: ImageView,
        cornerRadiusDp: Float,
        errorRes: Int = 0
    ) {
        // Converts dp to pixels and truncates the result, for example 5dp at density 2.75 gives
        // 13.75, which becomes 13px.
        val radius = (cornerRadiusDp * context.resources.displayMetrics.density).toInt()
        Glide.with(context)
            .load(url)
            .transform(RoundedCorners(radius))
            .apply {
                if (errorRes != 0) error(errorRes)
            }
            .into(imageView)
    }

    /**
     * 保存图片到相册（简化版）
     * @param context Context
     * @param imageUrl 图片链接
     * @param onFinished 完成回调（不区分成功或失败）
     */
    @JvmStatic
    fun saveImageToGallery(
        context: Context,
        imageUrl: String,
        onFinished: () -> Unit
    ) {
        // The success flag is discarded; the caller learns only that the save has ended.
        saveImageToGalleryWithResult(context, imageUrl) { success ->
            onFinished()
        }
    }

    /**
     * 保存图片到相册（带成功/失败回调）
     * @param context Context
     * @param imageUrl 图片链接
     * @param onFinished 完成回调 (true: 成功, false: 失败)
     */
    @JvmStatic
    fun saveImageToGalleryWithResult(
        context: Context,
        imageUrl: String,
        onFinished: (success: Boolean) -> Unit
    ) {
        // A blank URL reports failure at once, on the caller's thread, before any request is made.
        if (imageUrl.isBlank()) {
            onFinished(false)
            return
        }
        // The application context ties the request to the app's lifecycle, so closing an activity
        // doesn't cancel the download.
        val appContext = context.applicationContext

        // 使用Glide下载文件
        Glide.with(appContext)
            .downloadOnly()
            .load(imageUrl)
            .into(object : CustomTarget<File>() {
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    // Copying the file and inserting it into the gallery are blocking I/O, so a
                    // new thread is started for each save.
                    Thread {
                        val success = saveClearedImage(resource, appContext)
                        // Results are posted to the main looper so that onFinished can touch
                        // views.
                        Handler(Looper.getMainLooper()).post {
                            onFinished(success)
                        }
                    }.start()
                }
                
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // Failure is reported directly, without a worker thread.
                    onFinished(false)
                }
                
                override fun onLoadCleared(placeholder: Drawable?) {
                    // 不需要处理
                }
            })
    }

    /**
     * 保存清晰化后的图片到相册
     */
    private fun saveClearedImage(resource: File, context: Context): Boolean {
        var tempFile: File? = null
        return try {
            val ext = getImageExtension(resource)
            // The timestamp keeps names distinct between saves, and overwrite covers any clash.
            tempFile = File(context.cacheDir, "aicze_clear_${System.currentTimeMillis()}.$ext")
            
            // 复制源文件到临时文件
            resource.copyTo(tempFile, overwrite = true)
            
            // 保存到相册
            val saveResult = AutoMediaStoreSaver.saveFileToGallery(context, tempFile, false)
            
            // Success means only that the saver returned a non-null result.
            saveResult != null
        } catch (e: Exception) {
            LogUtils.saveLogFile2("保存清晰化图片失败：${e.message}")
            // Every exception is logged and mapped to false, so callers never see a throw.
            false
        } finally {
            // The temp copy is deleted on both paths, once the saver has returned.
            tempFile?.delete()
        }
    }

}
