/*
 * Runs a one-shot grow-in animation on a view from screen point (x, y) just before its first draw.
 * The view fades in and scales from 10% to full size over 500 ms.
 */
package com.qj.aicze.video

import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator

class ScaleInPreDrawListener(
    private val view: View,
    private val x: Int,
    private val y: Int
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // The listener removes itself first, so later frames don't restart the animation.
        view.viewTreeObserver.removeOnPreDrawListener(this)
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        // Screen coordinates become a view-local pivot: x=300 with the view's left edge at 100
        // gives pivotX 200.
        var pivotX = x - location[0]
        var pivotY = y - location[1]
        view.pivotX = pivotX.toFloat()
        view.pivotY = pivotY.toFloat()
        view.scaleX = 0.1f
        view.scaleY = 0.1f
        view.alpha = 0f

        view.animate()
            .scaleX(1f).scaleY(1f).alpha(1f)
            .setDuration(500)
            .setInterpolator(DecelerateInterpolator())
            .start()

        return true // 返回 true 表示继续渲染
    }

}
