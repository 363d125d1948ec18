/*
 * A view the user drags inside given bounds (the title over the video preview). The listener is
 * told where a drag starts, each move and where it ends; moveTo places the view and keeps it in
 * the bounds.
 */
package com.qj.aicze.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MovableView extends FrameLayout {

    public interface OnMoveListener {
        void onMoveStart(float x, float y);

        void onMove(float x, float y);

        void onMoveEnd(float x, float y);
    }

    private Rect bounds;
    private OnMoveListener listener;
    private float touchDx;
    private float touchDy;

    public MovableView(Context context) {
        super(context);
    }

    public MovableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovementBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public void setOnMoveListener(OnMoveListener listener) {
        this.listener = listener;
    }

    public float getPositionX() {
        return getX();
    }

    public void moveTo(float x, float y) {
        if (bounds != null) {
            x = Math.max(bounds.left, Math.min(x, bounds.right - getWidth()));
            y = Math.max(bounds.top, Math.min(y, bounds.bottom - getHeight()));
        }
        setX(x);
        setY(y);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX() - touchDx;
        float y = event.getRawY() - touchDy;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDx = event.getRawX() - getX();
                touchDy = event.getRawY() - getY();
                if (listener != null) listener.onMoveStart(getX(), getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (listener != null) listener.onMove(x, y);
                else moveTo(x, y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onMoveEnd(getX(), getY());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
