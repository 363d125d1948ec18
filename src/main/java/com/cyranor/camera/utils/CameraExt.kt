/*
 * Small helpers of the maker's camera module: a debug log line, a toast, and the clean-up of a
 * recognized phrase before it is looked up in the script.
 */
package com.cyranor.camera.utils

fun log(msg: String?) = DebugLog.d("Camera", msg)

fun showToast(msg: CharSequence?) = DebugLog.toast(msg)

/** Drops spaces and punctuation, so the phrase can be found in the script text. */
fun parseResult(result: String): String = result.replace(Regex("[\\s\\p{P}]"), "")

fun logD(msg: String?) = DebugLog.d("Camera", msg)

fun String.normalizeText(): String = parseResult(this)

/** Runs the action on a double tap of this view; single taps and scrolling go on as before. */
fun android.view.View.setOnDoubleClickListener(action: () -> Unit) {
    val detector = android.view.GestureDetector(context, object : android.view.GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: android.view.MotionEvent): Boolean {
            action()
            return true
        }
    })
    setOnTouchListener { _, event ->
        detector.onTouchEvent(event)
        false
    }
}

/** Opens the script editor on the record, from any context (the floating window too). */
fun android.content.Context.startEditActivity(id: Long, fromFloat: Boolean) {
    val intent = android.content.Intent(this, com.cyranor.camera.activity.TeleprompterActivity::class.java).putExtra("id", id)
    if (fromFloat) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/** Shows this text as a toast. */
fun String.toast() = showToast(this)

/** Shows the text with every occurrence of the mark in the given colour (a red asterisk). */
fun android.widget.TextView.setHighlightText(text: String, mark: String, color: Int) {
    val span = android.text.SpannableString(text)
    var at = text.indexOf(mark)
    while (at >= 0 && mark.isNotEmpty()) {
        span.setSpan(android.text.style.ForegroundColorSpan(color), at, at + mark.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        at = text.indexOf(mark, at + mark.length)
    }
    setText(span)
}
