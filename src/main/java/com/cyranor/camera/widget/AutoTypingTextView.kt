/*
 * Shows streamed text as if typed: each piece handed to typeText is queued and appended one
 * character every few milliseconds; isTyping tells whether characters are still waiting.
 */
package com.cyranor.camera.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

class AutoTypingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val textView = TextView(context).also { addView(it) }
    private val pending = StringBuilder()

    private val typeNext = object : Runnable {
        override fun run() {
            if (pending.isEmpty()) return
            textView.append(pending[0].toString())
            pending.deleteCharAt(0)
            postDelayed(this, 30)
        }
    }

    fun getTextView(): TextView = textView

    fun isTyping(): Boolean = pending.isNotEmpty()

    fun typeText(text: String?) {
        if (text.isNullOrEmpty()) return
        val idle = pending.isEmpty()
        pending.append(text)
        if (idle) {
            removeCallbacks(typeNext)
            post(typeNext)
        }
    }

    fun stopTyping() {
        removeCallbacks(typeNext)
        textView.append(pending)
        pending.setLength(0)
    }
}
