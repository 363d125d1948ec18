/*
 * One row of the teleprompter's text settings (mode, scroll speed, colour or size), and the
 * event a row posts when the user changes it.
 */
package com.cyranor.camera.entity

data class TextFloatConfigData(
    val type: Int = TYPE_TEXT,
    val value: Int? = null,
    val speed: Int? = null,
    val color: Int? = null,
    val size: Int? = null
) {
    companion object {
        private const val TYPE_TEXT = 0
        private const val TYPE_SPEED = 1
        private const val TYPE_COLOR = 2
        private const val TYPE_SIZE = 3
        /** Stands at the speed row's place while speech mode needs no speed. */
        private const val TYPE_NONE = 4

        fun getTypeText() = TYPE_TEXT
        fun getTypeSpeed() = TYPE_SPEED
        fun getTypeColor() = TYPE_COLOR
        fun getTypeSize() = TYPE_SIZE
        fun getTypeNone() = TYPE_NONE
    }
}
