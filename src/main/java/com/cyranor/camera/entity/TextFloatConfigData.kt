/*
 * One row of the teleprompter's text settings (mode, scroll speed, colour or size), and the
 * event a row posts when the user changes it. The floating prompter names it TextConfigData.
 */
package com.cyranor.camera.entity

data class TextFloatConfigData(
    val type: Int = TYPE_TEXT,
    val value: Int? = null,
    val speed: Int? = null,
    val color: Int? = null,
    val size: Int? = null
) {
    /** The chosen option of a mode or rotation row. */
    val selectIndex: Int? get() = value
    val rotation: Int? get() = value
    val textSize: Int? get() = size

    companion object {
        const val TYPE_MODE = 0
        const val TYPE_SPEED = 1
        const val TYPE_COLOR = 2
        const val TYPE_SIZE = 3
        /** Stands at the speed row's place while speech mode needs no speed. */
        const val TYPE_UNSUPPORTED = 4
        const val TYPE_ROTATION = 5
        private const val TYPE_TEXT = TYPE_MODE

        fun getTypeText() = TYPE_TEXT
        fun getTypeSpeed() = TYPE_SPEED
        fun getTypeColor() = TYPE_COLOR
        fun getTypeSize() = TYPE_SIZE
        fun getTypeNone() = TYPE_UNSUPPORTED
    }
}

typealias TextConfigData = TextFloatConfigData
