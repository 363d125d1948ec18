/*
 * The teleprompter's script scroller: while scrolling is switched on (openScroll) and running
 * (scrolled) it moves the text up one pixel every `speed` milliseconds. Taps reach the gesture
 * listener that the screen sets.
 */
package com.cyranor.camera.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class AutoScrollView extends ScrollView {
    private boolean openScroll;
    private boolean scrolled;
    /** Milliseconds per pixel: the larger, the slower. */
    private long speed = 50;
    private GestureDetector detector;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (openScroll && scrolled) {
                scrollBy(0, 1);
                postDelayed(this, Math.max(speed, 1));
            }
        }
    };

    public AutoScrollView(Context context) {
        super(context);
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getOpenScroll() {
        return openScroll;
    }

    public void setOpenScroll(boolean openScroll) {
        this.openScroll = openScroll;
        refreshScroll();
    }

    public boolean isScrolled() {
        return scrolled;
    }

    public void setScrolled(boolean scrolled) {
        this.scrolled = scrolled;
        refreshScroll();
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    /** Starts or stops the steps after the switches or the text changed. */
    public void refreshScroll() {
        removeCallbacks(step);
        if (openScroll && scrolled) {
            postDelayed(step, Math.max(speed, 1));
        }
    }

    public void startScroll() {
        openScroll = true;
        setScrolled(true);
    }

    public void pauseScroll() {
        setScrolled(false);
    }

    public void stopScroll() {
        setScrolled(false);
        scrollTo(0, 0);
    }

    public void reset() {
        removeCallbacks(step);
        scrollTo(0, 0);
    }

    public void setMSimpleOnGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        detector = new GestureDetector(getContext(), listener);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (detector != null) {
            detector.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
