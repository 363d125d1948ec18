/*
 * Image view that follows the finger: it stores the touch-down point, and each move shifts the
 * view's position by the finger's distance from that point. Every event is still passed on to the
 * base class.
 */
package com.qj.aicze.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * <p>
 * 描述：可移动的view
 */
public class DraggableImageView extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * downX and downY stay fixed for the whole gesture. Event coordinates are relative to the
     * view, which has already moved, so each offset covers only the finger's motion since the last
     * move.
     */
    private float downX, downY, currentX, currentY;
    private boolean dragging;

    public DraggableImageView(Context context) {
        super(context);

    }

    public DraggableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {  // 判断是否正在拖动
                    currentX = event.getX();
                    currentY = event.getY();
                    moveBy(currentX - downX, currentY - downY);  // 移动控件
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // The return value comes from the base class, so whether later MOVE events arrive depends
        // on it, for example on whether the view is clickable.
        return super.onTouchEvent(event);
    }

    /**
     * 移动视图
     *
     * @param offsetX:x移动增量
     * @param offsetY：y移动量
     */
    private void moveBy(float offsetX, float offsetY) {
        setX(getX() + offsetX);
        setY(getY() + offsetY);
    }
}
