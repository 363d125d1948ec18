/*
 * A round swatch filled with one colour, shown on the pen-colour button; setColor changes it.
 */
package com.qj.aicze.widget;

import android.graphics.drawable.GradientDrawable;

public class ColorSwatchDrawable extends GradientDrawable {

    public ColorSwatchDrawable(int color) {
        setShape(OVAL);
        setColor(color);
    }
}
