/*
 * Scrolls its content horizontally by itself, one pixel per tick, from a runnable posted on a
 * handler. Writing isScrolled clears pending posts and schedules the runnable again; while
 * isScrolled is true, the runnable posts itself again and moves the view. Touches pass through a
 * gesture detector, where a double tap flips isScrolled if setOpenScroll(true) was called. A drag
 * pauses the scrolling, and a release resumes it 200 ms later unless a double tap just happened.
 * destroy clears the handler and drops it.
 */
package com.cyranor.camera.widget

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import com.cyranor.camera.utils.DebugLog
import kotlin.math.abs

/**
 * 水平自动滚动，双击切换滚动状态
 */
class AutoHScrollView @JvmOverloads
                constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0)
                : HorizontalScrollView(context, attrs, defStyle) {
    companion object{
        private val TAG =  AutoScrollView::class.java.simpleName
    }
    // 每次移动的距离（以像素为单位）
    private val scrollSpeed = 1
    // 延迟时间（毫秒）
    var speed : Long = 70
    var period: Long = 50
    private var type = -1
    // 当前滚动位置（像素）
    private var currentIndex = 0
    // Once destroy sets this to null, every handler?. call does nothing and auto-scroll cannot
    // restart.
    private var handler:Handler? = Handler()

    private val gestureDetector: GestureDetector
    init {
        gestureDetector = GestureDetector(context, object: GestureDetector.SimpleOnGestureListener(){
            override fun onDoubleTap(e: MotionEvent): Boolean {
                DebugLog.d("onTouchEvent","双击事件")
                // The flag stays set for 300 ms. That is longer than the 200 ms delay after
                // ACTION_UP, so the delayed resume sees the double tap and skips.
                isDoubleTapped = true
                this@AutoHScrollView.postDelayed({
                    DebugLog.d("onTouchEvent","重置了 isDoubleTapped =false")
                    isDoubleTapped = false
                },300)
                DebugLog.d("onTouchEvent","300ms 后重置 isDoubleTapped =false")
                if(isOpenScroll) {
                    isScrolled = !isScrolled
                }
                return  true
            }
        })
    }

    // Any assignment, even false, clears and reposts the runnable. With false, the runnable does
    // nothing, so the chain ends.
    var isScrolled:Boolean = false
        set(value) {
            //设置了新值的时候
            DebugLog.d("onTouchEvent","setScrolled $value")
            field = value
            scheduleAutoScroll()
        }

    private val autoScrollRunnable: Runnable = object : Runnable {
        override fun run() {
            // The runnable reposts itself before scrolling, so it keeps a chain going while
            // isScrolled stays true. With speed 70, it scrolls about 14 px per second.
            if (isScrolled!!) {
                handler?.postDelayed(this,speed)
                currentIndex++
                scrollTo(currentIndex * scrollSpeed, 0)
            }
        }
    }

    fun startAutoScroll() {
        isScrolled = true
        autoScrollRunnable?.let {
            scheduleAutoScroll()
        }
    }

     private  var downY = 0.0
     private var downX = 0.0

    // Only the pending runnable is removed. isScrolled keeps its value.
    fun stopAutoScroll() {
        autoScrollRunnable?.let {
            handler?.removeCallbacks(it)
        }
    }
    private var isOpenScroll:Boolean = false

    fun setOpenScroll(isOpenScroll: Boolean) {
        this.isOpenScroll = isOpenScroll
    }

    fun setType(type: Int) {
        this.type = type
    }

    private fun scheduleAutoScroll() {
        // Clearing every pending post first keeps at most one runnable chain running.
        handler?.removeCallbacksAndMessages(null)
        handler?.postDelayed(autoScrollRunnable,speed)
    }

    override fun fling(velocityY: Int) {
        // The velocity is divided by 1000, so a 4000 px/s fling becomes 4 and barely moves.
        super.fling(velocityY / 1000)
    }

    /**
     * 拦截所有触摸事件，并交给手势检测处理双击
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            gestureDetector.onTouchEvent(ev);
        }
        Log.d("test","onInterceptTouchEvent")
        // Returning true intercepts every gesture, so child views never get touches.
        return true
    }

    private var isDoubleTapped = false
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector!!.onTouchEvent(ev)
        when (ev!!.action) {
            MotionEvent.ACTION_DOWN -> {
                Log.e(TAG, "onTouchEvent: ACTION_DOWN")
                // The down point is the reference for the move deltas below.
                downY = ev.y.toDouble()
                downX = ev.x.toDouble()
            }
            MotionEvent.ACTION_MOVE -> {
                val moveY = ev.y.toDouble() - downY
                val moveX = ev.x.toDouble()  - downX
                Log.d("test","moveY = $moveY moveX = $moveX")
                // A vertical drag of more than 20 px stops the parent from intercepting.
                if(moveY > 20  || (moveY < -20) ) {
                    if(moveX < 50 && moveX > -50) {
                        if( parent != null){
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                }
                // A move of more than 6 px on either axis pauses auto-scroll.
                if(abs(moveY) > 6 || abs(moveX) > 6 ) {
                    if (isScrolled && isOpenScroll) {
                        isScrolled = false
                    }
                    //停止滚动
                }
            }
            MotionEvent.ACTION_UP -> {
                this@AutoHScrollView.postDelayed({
                    Log.e(TAG, "300 ms 后  onTouchEvent: ACTION_UP" + isDoubleTapped)
                    if(!isDoubleTapped){
                        if (!isScrolled && isOpenScroll) {
                            isScrolled = true
                        }
                        // Scrolling resumes from where the user left it. For example, after a drag
                        // to 350 the next tick goes to 351.
                        currentIndex = scrollX;
                    }
                }, 200)
            }
        }
        return super.onTouchEvent(ev)
    }

    fun reset(){
        currentIndex = 0
        // Resets both the index and the view, so the next tick starts from x = 1.
        scrollTo(0,0)
    }

    fun destroy(){
        if(handler!= null){
            if(autoScrollRunnable != null && handler != null){
                handler!!.removeCallbacks(autoScrollRunnable!!)
            }
            if(handler != null){
                handler!!.removeCallbacksAndMessages(null)
            }
            // With the handler gone, later start or schedule calls post nothing.
            handler = null
        }
    }

}
