/*
 * The teleprompter's script scroller: while scrolling is switched on (openScroll) and running
 * (isScrolled) it moves the text up one pixel every `speed` milliseconds. Taps reach the gesture
 * listener that the screen sets.
 */
package com.cyranor.camera.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ScrollView

class AutoScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {

    var openScroll = false
        set(value) {
            field = value
            update()
        }

    var isScrolled = false
        set(value) {
            field = value
            update()
        }

    /** Milliseconds per pixel: the larger, the slower. */
    var speed: Long = 50

    private var detector: GestureDetector? = null

    private val step = object : Runnable {
        override fun run() {
            if (openScroll && isScrolled) {
                scrollBy(0, 1)
                postDelayed(this, maxOf(speed, 1))
            }
        }
    }

    private fun update() {
        removeCallbacks(step)
        if (openScroll && isScrolled) postDelayed(step, maxOf(speed, 1))
    }

    fun reset() {
        removeCallbacks(step)
        scrollTo(0, 0)
    }

    fun setMSimpleOnGestureListener(listener: GestureDetector.SimpleOnGestureListener) {
        detector = GestureDetector(context, listener)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        detector?.onTouchEvent(ev)
        return super.onTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(step)
        super.onDetachedFromWindow()
    }
}
