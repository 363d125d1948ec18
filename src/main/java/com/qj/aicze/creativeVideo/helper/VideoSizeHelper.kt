/*
 * The pixel size of a video from its resolution ("480P", "1080P": the short side) and its ratio
 * ("16:9", "9:16", ...), both as the labels show them; each side is rounded to an even number.
 */
package com.qj.aicze.creativeVideo.helper

object VideoSizeHelper {
    class Size(val width: Int, val height: Int)

    @JvmStatic
    fun create(resolution: String, ratio: String): Size {
        val shortSide = resolution.filter { it.isDigit() }.toIntOrNull() ?: 720
        val parts = ratio.split(":").mapNotNull { it.trim().toDoubleOrNull() }
        val w = parts.getOrNull(0) ?: 9.0
        val h = parts.getOrNull(1) ?: 16.0
        return if (w <= h) {
            Size(shortSide, even(shortSide * h / w))
        } else {
            Size(even(shortSide * w / h), shortSide)
        }
    }

    private fun even(value: Double) = (Math.round(value / 2) * 2).toInt()
}
