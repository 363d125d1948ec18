/*
 * Shows a text in a TextView cut to a few lines, with a copy icon after it; a tap on the view runs
 * the copy action.
 */
package com.qj.aicze.aiui.extract

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.TextView

object TextCopyHelper {

    @JvmStatic
    fun bindCopyText(textView: TextView, text: String, maxLines: Int, icon: Drawable?, onCopy: () -> Unit) {
        textView.text = text
        textView.maxLines = maxLines
        textView.ellipsize = TextUtils.TruncateAt.END
        icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
        textView.setCompoundDrawables(null, null, icon, null)
        textView.setOnClickListener { onCopy() }
    }
}
