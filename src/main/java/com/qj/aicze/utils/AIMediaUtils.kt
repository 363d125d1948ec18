/*
 * Stamps an "AI生成" label on the lower left of an image file and publishes the result in the shared
 * DCIM/aicze gallery folder. addWatermarkAndTagWithFFmpeg drives the flow: it decodes the file,
 * draws on a mutable copy, writes that copy as a PNG to the cache, adds a name=json Exif user
 * comment on API 30 and above, copies the PNG to the gallery, then deletes the cache file. It
 * returns the gallery URI as a string, or null if the file is missing, cannot be decoded or cannot
 * be saved.
 */
package com.qj.aicze.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

object AIMediaUtils {
    /**
     * These are meant to be passed as tagName and tagJson; both are stored exactly as given,
     * joined by '='.
     */
    const val AIGC = "AIGC"
    const val AIGC_JSON = "{\"ContentPropagator\":\"2024360\",\"Label\":\"1\",\"ReserveCode2\":\"aicze\",\"ReserveCode1\":\"YOUR_RESERVE_CODE1\"," +
        "\"ProduceID\":\"aicze\",\"PropagateID\":\"YOUR_PROPAGATE_ID\",\"ContentProducer\":\"sampleproducer\"}"

    fun addWatermarkAndTagWithFFmpeg(
        context: Context,
        inputFile: File,
        tagName: String,
        tagJson: String
    ): String? {
        if (!inputFile.exists()) return null

        // 1. 读取原图
        val originalBitmap = BitmapFactory.decodeFile(inputFile.absolutePath) ?: return null

        // 2. 以此 Bitmap 进行加水印
        val watermarkedBitmap = addAIMarkLeftBottom(originalBitmap)

        // 3. 创建临时 PNG 文件写入水印后的 Bitmap
        val fileName = "temp_ai_${System.currentTimeMillis()}.png"
        val tempDir = context.cacheDir
        // The millisecond timestamp keeps temp names distinct, and the same name is reused as the
        // gallery display name.
        val tempFile = File(tempDir, fileName)

        tempFile.outputStream().use { out ->
            watermarkedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }

        // 4. 写入 Exif (使用 Android 标准库)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val exif = ExifInterface(tempFile.absolutePath)
            // With tagName AIGC, the comment reads AIGC= followed by the JSON text; below API 30
            // no tag is written.
            exif.setAttribute(ExifInterface.TAG_USER_COMMENT, "$tagName=$tagJson")
            exif.saveAttributes()
        }

        // 5. 保存到 MediaStore (公共相册) 并获取 URI
        val resultPath = saveFileToGallery(context, tempFile, fileName)

        // 清理临时文件
        tempFile.delete()

        return resultPath
    }

    /**
     * 在 Bitmap 左下角添加水印
     */
    private fun addAIMarkLeftBottom(originalBitmap: Bitmap): Bitmap {
        // 获取原图尺寸
        val imgWidth = originalBitmap.width
        val imgHeight = originalBitmap.height

        // 创建新 Bitmap 用于绘制
        val resultBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
        // Drawing targets the ARGB_8888 copy, which leaves the decoded bitmap unchanged.
        val canvas = Canvas(resultBitmap)

        // --- 配置绘制参数 ---
        val fontSize = imgWidth * 0.035f
        val textContent = "AI生成"
        // Text size follows image width: a 1000 px wide image gets 35 px text.
        val padding = 20f // 边距

        // 创建画笔
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = Color.WHITE
        textPaint.textSize = fontSize
        // 添加阴影提升可读性
        textPaint.setShadowLayer(2f, 2f, 2f, Color.BLACK)

        // 测量文字尺寸
        val textBounds = Rect()
        // The measured bounds size the background box, which extends 10 px past the text on each
        // side; with padding 20, the box sits 10 px from the left and bottom edges.
        textPaint.getTextBounds(textContent, 0, textContent.length, textBounds)

        // 计算位置
        val x = padding
        // 这里简化计算，直接放在底部上方一点
        val y = imgHeight - padding

        // --- 绘制背景 ---
        val bgRect = RectF(
            x - 10f,
            y - textBounds.height() - 10f, // 稍微给点背景高度
            x + textBounds.width() + 10f,
            y + 10f
        )
        val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        bgPaint.color = Color.parseColor("#80000000") // 半透明黑背景
        // The box is drawn before the text so the label lies on top of it.
        canvas.drawRoundRect(bgRect, 8f, 8f, bgPaint)

        // --- 绘制文字 ---
        // 计算垂直居中
        val fontMetrics = textPaint.fontMetrics
        val fontHeight = fontMetrics.bottom - fontMetrics.top
        // Centres the font's top-to-bottom height inside the box; subtracting the negative top
        // value turns that top edge into a baseline.
        val drawY = bgRect.top + (bgRect.height() - fontHeight) / 2 - fontMetrics.top

        canvas.drawText(textContent, x, drawY, textPaint)
        
        return resultBitmap
    }

    /**
     * 保存文件到相册
     */
    private fun saveFileToGallery(context: Context, file: File, displayName: String): String? {
        val resolver = context.contentResolver
        var imageUri: Uri? = null
        var outputStream: OutputStream? = null

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ 使用 MediaStore
                val contentValues = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/aicze")
                }
                imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                // If insert gives null, no stream opens, nothing is copied and null is returned.
                outputStream = imageUri?.let { resolver.openOutputStream(it) }
            } else {
                // 旧版本直接写入公共目录
                val picturesDir = File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "aicze")
                if (!picturesDir.exists()) picturesDir.mkdirs()
                // FileOutputStream replaces any existing file of that name; if the folder could
                // not be made, it throws and the catch returns null.
                val destFile = File(picturesDir, displayName)
                outputStream = FileOutputStream(destFile)
                imageUri = Uri.fromFile(destFile)
            }

            // use closes both streams even if copyTo throws; that exception then lands in the
            // catch.
            outputStream?.use { out ->
                file.inputStream().use { input ->
                    input.copyTo(out)
                }
            }
            return imageUri?.toString()
        } catch (e: Exception) {
            // Failures are logged and reported as null, never thrown to the caller.
            e.printStackTrace()
            return null
        }
    }
}
