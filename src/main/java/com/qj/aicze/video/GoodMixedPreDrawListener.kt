/*
 * Runs once, just before the dialog root's first draw. It turns screen point (x, y) into a pivot
 * inside the view, sets a shrunken, invisible start state, and animates the view to full size and
 * opacity.
 */
package com.qj.aicze.video

import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator

class GoodMixedPreDrawListener(private val view: View,private val x: Int,private val y: Int):ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        view.viewTreeObserver.removeOnPreDrawListener(this)

        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val centerXOnScreen = x
        val centerYOnScreen = y
        // For example, x=540 and y=1200 with the view at screen (0, 300) give a pivot of (540,
        // 900).
        val pivotX = centerXOnScreen - location[0]
        val pivotY = centerYOnScreen - location[1]

        view.pivotX = pivotX.toFloat()
        view.pivotY = pivotY.toFloat()
        view.scaleX = 0.1f
        view.scaleY = 0.1f
        view.alpha = 0f

        view.animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(500)
            .setInterpolator(DecelerateInterpolator())
            .start()

        // Returning true lets this frame draw in the start state.
        return true
    }
}
