/*
 * Image span that draws its drawable centred vertically on the text's glyph box instead of sitting
 * on the baseline.
 */
package com.qj.aicze.utils.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable b) {
        super(b);
    }

    public VerticalImageSpan(Bitmap b) {
        super(b);
    }

    // 图片与文字垂直居中绘制
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Takes the midpoint of y+ascent and y+descent, minus half the bounds bottom. Example:
        // y=100, ascent=-40 and descent=10 give 85, so a drawable 30px high is drawn from 70.
        int transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
