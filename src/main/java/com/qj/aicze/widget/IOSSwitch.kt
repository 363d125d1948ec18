/*
 * A custom-drawn on/off switch: a rounded track with a white, shadowed circular knob that slides
 * between the two ends. Sizing is fixed in onMeasure, which also derives the radius and the knob's
 * end points that drawing and animation rely on. Both toggling and setChecked flip isOn, move
 * knobPosition either by animation or instantly, and report the new state through
 * onCheckedChanged. onDraw only reads isOn and knobPosition.
 */
package com.qj.aicze.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import cn.gravity.android.aop.GravityEngineAutoTrackHelper

class IOSSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var isOn = false
    var onCheckedChanged: ((Boolean) -> Unit)? = null

    private var switchColor = Color.parseColor("#5A6FFF")
    private var switchOffColor = Color.parseColor("#E5E5EA")
    private var knobColor = Color.WHITE
    private var knobShadowColor = Color.argb(50, 0, 0, 0)

    private var radius = 0f
    private var knobRadius = 0f
    private var knobStart = 0f
    private var knobEnd = 0f
    /**
     * Current x of the knob centre, in pixels. The animator writes this value and onDraw reads it.
     */
    private var knobPosition = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val knobPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val knobShadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val padding = dp(4f)

    private var animator: ValueAnimator? = null

    init {
        // 点击触发动画
        setOnClickListener {
            toggle()
            GravityEngineAutoTrackHelper.trackViewOnClick(it)
        }

        // The shadow is offset 1dp downward with a 2dp blur. A software layer is used so the
        // paint's shadow layer is rendered for the circle drawn with it.
        knobShadowPaint.setShadowLayer(dp(2f), 0f, dp(1f), knobShadowColor)
        setLayerType(
            LAYER_TYPE_SOFTWARE,
            knobShadowPaint
        )
    }

    /**
     * The state flips before the animation starts, so animateKnob picks the target for the new
     * state.
     */
    private fun toggle() {
        isOn = !isOn
        animateKnob()
        onCheckedChanged?.invoke(isOn)
    }

    private fun animateKnob() {
        // The previous animation is cancelled so that two animators do not both write
        // knobPosition. The new one starts from the knob's current x, so a reversal partway
        // through continues smoothly.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(
            knobPosition,
            if (isOn) knobEnd else knobStart
        ).apply {
            duration = 250
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                knobPosition = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    private fun dp(value: Float): Float =
        value * resources.displayMetrics.density

    /**
     * Does nothing when the state is unchanged. Otherwise onCheckedChanged fires in both the
     * animated and the instant path.
     */
    fun setChecked(checked: Boolean, animate: Boolean = true) {
        if (isOn != checked) {
            isOn = checked
            if (animate) animateKnob()
            else {
                knobPosition = if (checked) knobEnd else knobStart
                invalidate()
            }
            onCheckedChanged?.invoke(isOn)
        }
    }

    fun isChecked(): Boolean = isOn

    override fun onDraw(canvas: Canvas) {
        // 背景
        paint.color = if (isOn) switchColor else switchOffColor
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, paint)

        // 阴影
        canvas.drawCircle(knobPosition, height / 2f, knobRadius, knobShadowPaint)

        // Knob
        knobPaint.color = knobColor
        canvas.drawCircle(knobPosition, height / 2f, knobRadius, knobPaint)
    }

    /**
     * Fixed at 50×30dp whatever the parent asks. At density 2 this gives 100×60 px, radius 30,
     * knobRadius 22 (the 8 px padding is taken off), knobStart 30 and knobEnd 70.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val defaultWidth = dp(50f).toInt()
        val defaultHeight = dp(30f).toInt()
        setMeasuredDimension(defaultWidth, defaultHeight)

        radius = defaultHeight / 2f
        knobRadius = radius - padding
        knobStart = radius
        knobEnd = measuredWidth - radius
        // Places the knob at its resting end for the current state whenever the view is measured.
        knobPosition = if (isOn) knobEnd else knobStart
    }

    /**
     * Consumes every touch action and toggles on ACTION_UP, wherever the finger is released.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_UP -> {
                toggle()
                true
            }
            else -> true
        }
    }
}
