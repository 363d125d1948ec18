/*
 * Log and small UI helpers of the maker's camera module: log lines under a tag (a text, or the
 * calling object's class name), a toast through the app's toast library, hiding the keyboard,
 * copying a text view's text, and an input filter that keeps emoji out of a text field.
 */
package com.cyranor.camera.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.hjq.toast.ToastUtils

object DebugLog {
    private const val TAG = "DebugLog"

    private fun tagOf(tag: Any?): String = when (tag) {
        null -> TAG
        is String -> tag
        else -> tag.javaClass.simpleName
    }

    @JvmStatic
    fun d(tag: Any?, msg: String?) {
        Log.d(tagOf(tag), msg ?: "null")
    }

    @JvmStatic
    fun i(tag: Any?, msg: String?) {
        Log.i(tagOf(tag), msg ?: "null")
    }

    @JvmStatic
    fun log(tag: Any?, msg: String?) {
        Log.d(tagOf(tag), msg ?: "null")
    }

    @JvmStatic
    fun info(msg: String?) {
        Log.i(TAG, msg ?: "null")
    }

    @JvmStatic
    fun toast(msg: CharSequence?) {
        if (!msg.isNullOrEmpty()) {
            ToastUtils.show(msg)
        }
    }

    @JvmStatic
    fun hideSoftInput(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Puts the view's text on the clipboard, then runs onCopied. */
    @JvmStatic
    fun copyText(view: TextView, onCopied: () -> Unit) {
        val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("text", view.text))
        onCopied()
    }

    /** Adds a filter that drops emoji and other pictographs from what is typed or pasted. */
    @JvmStatic
    fun applyInputFilter(editText: EditText) {
        val noEmoji = InputFilter { source, start, end, _, _, _ ->
            val kept = StringBuilder()
            var i = start
            while (i < end) {
                val cp = Character.codePointAt(source, i)
                if (!Character.isSupplementaryCodePoint(cp) && Character.getType(cp) != Character.OTHER_SYMBOL.toInt()) {
                    kept.appendCodePoint(cp)
                }
                i += Character.charCount(cp)
            }
            if (kept.length == end - start) null else kept
        }
        editText.filters = editText.filters + noEmoji
    }
}
