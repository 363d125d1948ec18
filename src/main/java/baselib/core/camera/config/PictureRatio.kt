/*
 * Aspect ratios the teleprompter camera records in.
 */
package baselib.core.camera.config

enum class PictureRatio(val width: Int, val height: Int) {
    RATIO_1_1(1, 1),
    RATIO_4_3(4, 3),
    RATIO_16_9(16, 9)
}
