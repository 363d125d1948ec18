/*
 * Shrinks an image, given as a file path or a content Uri, into a new cache file no larger than a
 * megabyte limit, and does the work off the main thread. Each public overload starts its own
 * thread, runs the matching internal routine and posts either onSuccess or onFail through one
 * shared main-looper Handler. The internal routines decode a subsampled RGB_565 bitmap and
 * binary-search the quality between 30 and 95 for the highest setting whose output fits. When
 * nothing fits, they halve the target bounds and try again, for at most three decode passes.
 */
package com.qj.aicze.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

object ImageCompressUtil {

    /**
     * Each compressAsync request gets exactly one of these two calls, and it always arrives on the
     * main thread through mainHandler.
     */
    interface Callback {
        fun onSuccess(file: File)
        fun onFail(e: Exception)
    }

    /**
     * Both overloads share this handler, which is bound to the main looper when the object is
     * first used.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun compressAsync(
        context: Context,
        srcPath: String,
        maxSizeMB: Int,
        useWebp: Boolean = false,
        callback: Callback
    ) {
        // A new unpooled thread is started for every call, and any Exception from the compression,
        // such as a missing file or a failed decode, is delivered to onFail.
        Thread {
            try {
                val result = compressInternal(context, srcPath, maxSizeMB, useWebp)
                mainHandler.post {
                    callback.onSuccess(result)
                }
            } catch (e: Exception) {
                mainHandler.post {
                    callback.onFail(e)
                }
            }
        }.start()
    }

    /**
     * Unlike the path overload, this one always re-encodes, even when the source already fits the
     * limit.
     */
    @JvmStatic
    fun compressAsync(
        context: Context,
        uri: Uri,
        maxSizeMB: Int,
        useWebp: Boolean = false,
        callback: Callback
    ) {

        Thread {
            try {
                val result = compressInternalFromUri(context, uri, maxSizeMB, useWebp)
                mainHandler.post {
                    callback.onSuccess(result)
                }
            } catch (e: Exception) {
                mainHandler.post {
                    callback.onFail(e)
                }
            }
        }.start()
    }

    // ---------------- 核心压缩逻辑 ----------------

    private fun compressInternal(
        context: Context,
        srcPath: String,
        maxSizeMB: Int,
        useWebp: Boolean
    ): File {

        val srcFile = File(srcPath)
        if (!srcFile.exists()) throw IllegalArgumentException("source file not exists")

        // Multiplying the Int by Long literals keeps the math in Long, so a limit of 2 becomes
        // 2097152 bytes.
        val maxBytes = maxSizeMB * 1024L * 1024L

        val format =
            if (useWebp) Bitmap.CompressFormat.WEBP_LOSSY
            else Bitmap.CompressFormat.JPEG

        val ext =
            if (useWebp) ".webp"
            else ".jpg"

        // The name starts with the millisecond clock, and createTempFile adds a unique part, so
        // calls in the same millisecond still get separate files.
        val outFile = File.createTempFile(
            "compress_${System.currentTimeMillis()}_",
            ext,
            context.cacheDir
        )

        // 已经小于限制，直接拷贝
        if (srcFile.length() <= maxBytes) {
            // The copy keeps the source's own encoding, whatever extension outFile has.
            srcFile.copyTo(outFile, overwrite = true)
            return outFile
        }

        // 先做尺寸压缩（防止 OOM）
        val maxWidth = 4096
        val maxHeight = 4096

        // Across the three passes the bounds are 4096, 2048 and then 1024.
        var width = maxWidth
        var height = maxHeight

        repeat(3) {

            val bitmap = decodeScaledBitmap(srcPath, width, height)
                ?: throw RuntimeException("decode bitmap failed")

            // 质量压缩 + 二分查找
            var minQuality = 30
            var maxQuality = 95
            var bestData: ByteArray? = null

            // For example, mid starts at (30+95)/2=62. If that fits, the range becomes 63..95 and
            // the next mid is 79; if it does not, the range becomes 30..61 and the next mid is 45.
            repeat(8) {

                val mid = (minQuality + maxQuality) / 2
                val baos = ByteArrayOutputStream()

                bitmap.compress(format, mid, baos)

                val data = baos.toByteArray()

                // minQuality only rises after a fit, so bestData ends up holding the fitting
                // result with the highest quality tried.
                if (data.size <= maxBytes) {
                    bestData = data
                    minQuality = mid + 1
                } else {
                    maxQuality = mid - 1
                }
            }

            // The pixel memory is freed before the next pass decodes a new bitmap, whether this
            // pass succeeded or not.
            bitmap.recycle()

            // bestData is null only when every tried quality overflowed, which sends control to
            // the smaller bounds.
            if (bestData != null) {

                FileOutputStream(outFile).use {
                    it.write(bestData)
                }

                return outFile
            }

            // 缩小尺寸再试
            width = width / 2
            height = height / 2
        }

        throw RuntimeException("compress failed")
    }

    private fun compressInternalFromUri(
        context: Context,
        uri: Uri,
        maxSizeMB: Int,
        useWebp: Boolean
    ): File {

        val maxBytes = maxSizeMB * 1024L * 1024L

        val format =
            if (useWebp) Bitmap.CompressFormat.WEBP_LOSSY
            else Bitmap.CompressFormat.JPEG

        val ext =
            if (useWebp) ".webp"
            else ".jpg"

        val outFile = File.createTempFile(
            "compress_${System.currentTimeMillis()}_",
            ext,
            context.cacheDir
        )

        var width = 4096
        var height = 4096

        repeat(3) {

            val bitmap = decodeScaledBitmapFromUri(context, uri, width, height)
                ?: throw RuntimeException("decode bitmap failed")

            var minQuality = 30
            var maxQuality = 95
            var bestData: ByteArray? = null

            repeat(8) {

                val mid = (minQuality + maxQuality) / 2
                val baos = ByteArrayOutputStream()

                bitmap.compress(format, mid, baos)

                val data = baos.toByteArray()

                if (data.size <= maxBytes) {
                    bestData = data
                    minQuality = mid + 1
                } else {
                    maxQuality = mid - 1
                }
            }

            bitmap.recycle()

            if (bestData != null) {

                FileOutputStream(outFile).use {
                    it.write(bestData)
                }

                return outFile
            }

            width /= 2
            height /= 2
        }

        throw RuntimeException("compress failed")
    }

    // ---------------- 工具方法 ----------------

    private fun decodeScaledBitmap(
        path: String,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap? {

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        // This decode fills only outWidth and outHeight and allocates no pixels.
        BitmapFactory.decodeFile(path, options)

        val sampleSize = calculateInSampleSize(
            options.outWidth,
            options.outHeight,
            reqWidth,
            reqHeight
        )

        val finalOptions = BitmapFactory.Options()
        finalOptions.inSampleSize = sampleSize
        // RGB_565 uses two bytes per pixel and has no alpha.
        finalOptions.inPreferredConfig = Bitmap.Config.RGB_565

        return BitmapFactory.decodeFile(path, finalOptions)
    }

    private fun decodeScaledBitmapFromUri(
        context: Context,
        uri: Uri,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap? {

        val resolver: ContentResolver = context.contentResolver

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        // The first stream is used up by the bounds pass, so the pixel decode opens the Uri a
        // second time.
        resolver.openInputStream(uri)?.use { stream: InputStream ->
            BitmapFactory.decodeStream(stream, null, options)
        }

        val sampleSize = calculateInSampleSize(
            options.outWidth,
            options.outHeight,
            reqWidth,
            reqHeight
        )

        val finalOptions = BitmapFactory.Options()
        finalOptions.inSampleSize = sampleSize
        finalOptions.inPreferredConfig = Bitmap.Config.RGB_565

        // The result is null when the resolver gives no stream or the decoder cannot read the
        // data, and the caller turns that into an exception.
        return resolver.openInputStream(uri)?.use { stream: InputStream ->

            BitmapFactory.decodeStream(stream, null, finalOptions)

        }
    }

    /**
     * Doubles a power-of-two divisor until both dimensions fit. A 6000x4000 image needs 2 at 4096,
     * which gives 3000x2000, and needs 4 at 2048, which gives 1500x1000.
     */
    private fun calculateInSampleSize(
        width: Int,
        height: Int,
        reqWidth: Int,
        reqHeight: Int
    ): Int {

        var inSampleSize = 1

        while (
            width / inSampleSize > reqWidth ||
            height / inSampleSize > reqHeight
        ) {
            inSampleSize *= 2
        }

        return inSampleSize
    }
}
