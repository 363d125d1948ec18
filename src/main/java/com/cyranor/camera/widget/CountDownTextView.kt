/*
 * A button that counts down: startCountdown disables it and starts a timer whose ticks show the
 * remaining seconds, and when it finishes the callback runs, the text captured at construction
 * returns and the button is enabled again.
 */
package com.cyranor.camera.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class CountDownTextView : androidx.appcompat.widget.AppCompatButton {

    private var countDownTimer: CountDownTimer? = null
    private var millisInFuture = 10000L
    private val countDownInterval = 1000L

    private var originalText = ""
    private var nowText = ""

    @JvmOverloads
    constructor(context: Context,attrs: AttributeSet? = null,defStyleAttr: Int = 0): super(context,attrs,defStyleAttr){
        // Captured once, after the superclass constructor has applied the XML attributes.
        originalText = text.toString()
    }

    /**
     * Unlike cancel, leaves the button disabled and showing its last tick text.
     */
    fun stopCountdown(){
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun cancel(){
        countDownTimer?.cancel()
        isEnabled = true
        text = originalText
    }

    fun startCountdown(totalTime:Long, onClick:() -> Unit = {}) {
        countDownTimer?.cancel()
        millisInFuture = totalTime
        isEnabled = false
        countDownTimer = CountdownTicker(totalTime, this,onClick, countDownInterval)
        countDownTimer?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownTimer?.cancel()
    }

    private class CountdownTicker(millisInFuture: Long, private val view: CountDownTextView, private val onClick: () -> Unit, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors the value, so 9400 ms left shows "9 秒".
            view.text = "${millisUntilFinished/1000} 秒"
        }

        override fun onFinish() {
            // Runs before the text and enabled state are restored; a cancelled timer never reaches
            // this point, so cancel and stopCountdown skip the callback.
            onClick.invoke()
            view.text = view.originalText
            view.isEnabled = true
        }
    }

    // Only stores the text; the displayed text is left unchanged.
    fun setText(newText: String){
        nowText = newText
    }
}
