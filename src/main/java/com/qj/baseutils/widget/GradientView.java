/*
 * A text label on a rounded, left-to-right gradient background (the app's base-utils widgets).
 * setContentColor sets the text's colour, setBgColor a single background colour, and
 * setStrokeColor a border.
 */
package com.qj.baseutils.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{Color.parseColor("#06CEBD"), Color.parseColor("#3A8DFF")});

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        if (getBackground() == null) {
            setBackground(background);
        }
    }

    public void setContentColor(int color) {
        setTextColor(color);
    }

    public void setBgColor(int color) {
        background.setColors(new int[]{color, color});
        setBackground(background);
    }

    public void setStrokeColor(int color) {
        background.setStroke(Math.round(getResources().getDisplayMetrics().density), color);
        setBackground(background);
    }
}
