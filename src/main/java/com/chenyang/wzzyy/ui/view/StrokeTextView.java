/*
 * A text view whose letters carry an outline, as subtitles do: the text is drawn once as a
 * stroke in the outline colour, then filled in its own colour. setStrokeScale sets the outline
 * width in dp (0 draws none).
 */
package com.chenyang.wzzyy.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class StrokeTextView extends AppCompatTextView {
    private int strokeColor = Color.BLACK;
    private float strokeWidth;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public void setStrokeScale(float scale) {
        strokeWidth = scale * getResources().getDisplayMetrics().density;
        invalidate();
    }

    /** The width as the style data gives it, a number in text; no number draws no outline. */
    public void setStrokeScale(String scale) {
        float value;
        try {
            value = Float.parseFloat(scale.trim());
        } catch (RuntimeException e) {
            value = 0;
        }
        setStrokeScale(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (strokeWidth > 0 && layout != null) {
            TextPaint paint = getPaint();
            int box = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
            int offset = 0;
            int vertical = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            if (vertical != Gravity.TOP && layout.getHeight() < box) {
                offset = vertical == Gravity.BOTTOM ? box - layout.getHeight() : (box - layout.getHeight()) / 2;
            }
            canvas.save();
            canvas.translate(getCompoundPaddingLeft() - getScrollX(), getExtendedPaddingTop() + offset - getScrollY());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
        }
        // The fill is drawn over the outline in the text's own colour.
        super.onDraw(canvas);
    }
}
