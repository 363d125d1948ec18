/*
 * The teleprompter's script text. highlight marks the script up to the end of the phrase just
 * spoken and scrolls that place into view (in an upright or a sideways scroller).
 */
package com.cyranor.camera.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.cyranor.camera.utils.parseResult

open class HighlightTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun highlight(tv: TextView, scrollView: FrameLayout, text: String, spoken: String) {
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
        var probe = spoken.filter { parseResult(it.toString()).isNotEmpty() }
        var at = -1
        while (probe.isNotEmpty()) {
            at = plain.indexOf(probe)
            if (at >= 0) break
            probe = probe.substring(1)
        }
        if (at < 0) return
        val readEnd = places[at + probe.length - 1] + 1
        val span = SpannableString(text)
        span.setSpan(ForegroundColorSpan(Color.parseColor("#FF4071FF")), 0, readEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = span
        val layout = tv.layout ?: return
        when (scrollView) {
            is ScrollView -> scrollView.smoothScrollTo(0, layout.getLineTop(layout.getLineForOffset(readEnd)))
            is HorizontalScrollView -> scrollView.smoothScrollTo(layout.getPrimaryHorizontal(readEnd).toInt(), 0)
        }
    }
}
