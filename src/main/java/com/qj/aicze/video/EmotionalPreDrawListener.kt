/*
 * Gives the emotional-video dialog root a one-shot opening animation. Before the first frame, it
 * places the pivot at screen point (x, y), scales the view to 0.1 and hides it, then animates it
 * back to full size and opacity over 500 ms.
 */
package com.qj.aicze.video

import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator

class EmotionalPreDrawListener(private val view: View,private val x: Int,private val y: Int):ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // The listener removes itself first, so later pre-draw passes do not restart the
        // animation.
        view.viewTreeObserver.removeOnPreDrawListener(this)

        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val centerXOnScreen = x
        val centerYOnScreen = y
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

        // Returning true lets this frame draw, already in the shrunken start state.
        return true
    }
}
