package com.qj.aicze.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks a picked or taken image to at most 1920 pixels on its longer side and saves it as a JPEG
 * in the cache folder, so that pages and uploads get a small file.
 */
object PicCompressAndSaveToCache {
    private const val MAX_SIDE = 1920

    /**
     * The compressed copy, or null when the image cannot be read.
     */
    @JvmStatic
    fun compressAndSaveToCache(context: Context, path: String): File? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
        val decoded = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return null
        val longer = maxOf(decoded.width, decoded.height)
        val bitmap = if (longer > MAX_SIDE) Bitmap.createScaledBitmap(
            decoded,
            (decoded.width * MAX_SIDE / longer).coerceAtLeast(1),
            (decoded.height * MAX_SIDE / longer).coerceAtLeast(1),
            true
        ) else decoded
        val file = File(context.cacheDir, "compress_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        return file
    }
}
