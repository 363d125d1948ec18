/*
 * The heights a video can be re-encoded to by VideoCompressor.
 */
package com.qj.aicze.video.compress

enum class VideoResolution(val height: Int) {
    P480(480),
    P720(720),
    P1080(1080)
}
