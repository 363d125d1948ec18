/*
 * The teleprompter's script text. highlight marks the script up to the end of the phrase just
 * spoken and scrolls that line into view.
 */
package com.cyranor.camera.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.cyranor.camera.utils.parseResult

class HighlightTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /** End (exclusive) of the part of the script read so far. */
    private var readEnd = 0

    fun highlight(tv: TextView, scrollView: ScrollView, text: String, spoken: String) {
        if (spoken.isEmpty() || text.isEmpty()) return
        // Letters of the script without spaces and punctuation, with their places in the script.
        val places = ArrayList<Int>()
        val plain = StringBuilder()
        text.forEachIndexed { i, c ->
            if (parseResult(c.toString()).isNotEmpty()) {
                plain.append(c)
                places.add(i)
            }
        }
        var probe = spoken
        var at = -1
        while (probe.isNotEmpty()) {
            at = plain.indexOf(probe)
            if (at >= 0) break
            probe = probe.substring(1)
        }
        if (at < 0) return
        readEnd = places[at + probe.length - 1] + 1
        val span = SpannableString(text)
        span.setSpan(ForegroundColorSpan(Color.parseColor("#FF4071FF")), 0, readEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = span
        tv.layout?.let { scrollView.smoothScrollTo(0, it.getLineTop(it.getLineForOffset(readEnd))) }
    }
}
