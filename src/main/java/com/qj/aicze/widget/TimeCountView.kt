/*
 * A horizontal row of three monospace boxes shows elapsed time as HH:MM:SS. A main-looper Handler
 * reposts one ticker Runnable every second, and each tick increments the count, redraws the boxes
 * and reports the new total to onTimeChanged. startTimer posts the first tick at once, while
 * resumeTimer posts it after one second. pauseTimer only clears isRunning, so the queued tick
 * exits without reposting. stopTimer also resets the count to zero.
 */
package com.qj.aicze.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.cyranor.camera.utils.DebugLog
import com.qj.aicze.R

class TimeCountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val tvHour: TextView
    private val tvMinute: TextView
    private val tvSecond: TextView
    private var elapsedSeconds = 0L // 经过的秒数
    private var isRunning = false
    /**
     * Bound to the main looper, so ticker runs on the UI thread and can set the TextViews
     * directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    var onTimeChanged: ((Long) -> Unit)? = null // 每秒回调当前经过的秒数

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        // 初始化所有时间文本框
        tvHour = createTimeTextView()
        tvMinute = createTimeTextView()
        tvSecond = createTimeTextView()

        // 添加时间文本框和冒号
        addView(tvHour)
        addView(createColon())
        addView(tvMinute)
        addView(createColon())
        addView(tvSecond)
    }

    private fun createTimeTextView(): TextView {
        return TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                marginEnd = 4
            }
            // Margin and padding here are raw pixels, not dp, so box size changes with screen
            // density.
            setPadding(20, 10, 20, 10)
            setBackgroundResource(R.drawable.bg_tw_time_box)
            setTextColor(Color.WHITE)
            textSize = 16f
            typeface = Typeface.MONOSPACE
            text = "00"
        }
    }

    private fun createColon(): TextView {
        return TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            setPadding(4, 0, 4, 0)
            setTextColor(Color.BLACK)
            textSize = 16f
            text = ":"
        }
    }

    private fun setTime(hours: Int, minutes: Int, seconds: Int) {
        tvHour.text = hours.toString().padStart(2, '0')
        tvMinute.text = minutes.toString().padStart(2, '0')
        tvSecond.text = seconds.toString().padStart(2, '0')
    }

    private fun updateTime() {
        // Example: 3725 seconds gives 1 hour, 125 % 3600 / 60 = 2 minutes and 5 seconds, shown as
        // 01:02:05; hours have no upper limit.
        val hours = (elapsedSeconds / 3600).toInt()
        val minutes = ((elapsedSeconds % 3600) / 60).toInt()
        val seconds = (elapsedSeconds % 60).toInt()

        tvHour.text = hours.toString().padStart(2, '0')
        tvMinute.text = minutes.toString().padStart(2, '0')
        tvSecond.text = seconds.toString().padStart(2, '0')
    }

    fun stopTimer() {
        isRunning = false
        // A tick already queued still runs once, sees isRunning false and does not repost.
        elapsedSeconds = 0
        updateTime()
    }

    fun pauseTimer() {
        isRunning = false
    }

    fun startTimer() {
        if (!isRunning) {
            isRunning = true
            // 移除尚未执行的计时任务，避免重复计时
            handler.removeCallbacks(ticker)
            // The first tick runs on the next loop pass, so the display shows 00:00:01 right after
            // starting from zero.
            handler.post(ticker)
        }
    }

    fun resumeTimer(){
        if (!isRunning) {
            isRunning = true
            // 暂停后计时任务已停止，需重新投递
            handler.removeCallbacks(ticker)
            // The one-second delay keeps the interval steady after a pause.
            handler.postDelayed(ticker, 1000)
        }
    }

    private val ticker = object : Runnable {
        override fun run() {
            if (isRunning) {
                DebugLog.log(this, "---------------$elapsedSeconds")
                elapsedSeconds++
                updateTime()
                onTimeChanged?.invoke(elapsedSeconds)
                // The ticker reposts itself, so there is one chain, since start and resume remove
                // any pending copy before posting.
                handler.postDelayed(this, 1000)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A null token removes every pending callback and message, ending the tick chain.
        handler.removeCallbacksAndMessages(null)
        isRunning = false
    }
}
