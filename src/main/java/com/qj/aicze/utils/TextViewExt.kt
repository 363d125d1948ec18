/*
 * Text-view shortcuts: setTextStyle shows a text at the given size (sp) and colour.
 */
package com.qj.aicze.utils

import android.util.TypedValue
import android.widget.TextView

fun TextView.setTextStyle(text: CharSequence, sizeSp: Float, color: Int) {
    this.text = text
    setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
    setTextColor(color)
}
