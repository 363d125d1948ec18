/*
 * A text field that clears itself when its end (clear) drawable is tapped (the app's base-utils
 * widgets).
 */
package com.qj.baseutils.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ClearEditText extends AppCompatEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The array holds the left, top, right and bottom drawables, so index 2 is the right-hand
        // one.
        Drawable clear = getCompoundDrawables()[2];
        // Only a finger lifted over the rightmost strip clears: width 300, right padding 10 and a
        // 40px icon accept x from 250. Returning true keeps the base class from handling that lift
        // as well.
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
