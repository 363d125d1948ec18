/*
 * Seek bar whose circular thumb shows the current value as text drawn on top of it. The
 * constructor reads a display maximum and a precision mode from styled attributes, installs the
 * thumb drawable and prepares the paints. onMeasure fixes the view height to the thumb's minimum
 * height. onDraw lets the base class draw, copies the thumb's bounds into shared fields, and draws
 * the scaled value centered on the thumb.
 */
package com.qj.aicze.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.qj.aicze.R;

import java.text.DecimalFormat;

/**
 * 自定义seekbar
 */
public class CustomSeekBar extends AppCompatSeekBar {

    private int thumbHeight;
    private Drawable thumbDrawable;
    private int contentWidth;
    private Paint textPaint;
    private Paint trackPaint;
    private Paint progressPaint;
    private RectF trackRect;
    /**
     * Thumb center and height, refreshed from the thumb's bounds on every onDraw before the text
     * is placed.
     */
    private int thumbCenterX;
    private int thumbCenterY;
    /**
     * Value shown at full progress; progress is mapped linearly onto 0..maxValue for display only,
     * while getProgress keeps its own range.
     */
    private float maxValue;
    /**
     * 0 shows an integer, 1 shows one decimal and 2 shows two decimals; any other value falls back
     * to the integer form.
     */
    private int precisionMode;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index: index 1 is the displayed maximum, defaulting to getMax()
        // as it stands during construction, and index 0 is the precision mode, defaulting to 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DigitalThumbSeekbar);
        maxValue = ta.getFloat(1, getMax());
        precisionMode = ta.getInt(0, 0);
        ta.recycle();
        thumbDrawable = context.getResources().getDrawable(R.drawable.circle_thumb);
        setThumb(thumbDrawable);
        setThumbOffset(0);
        initPaints();
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.title_color));
        textPaint.setAntiAlias(true);
        // 按thumbDrawable的高度设定
        textPaint.setTextSize(thumbDrawable.getMinimumHeight() *3/6);
        textPaint.setTextAlign(Paint.Align.CENTER);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor(R.color.theme_color));
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * 绘制进度
     *
     * @param canvas
     */
    private void drawTrack(Canvas canvas) {
    	//已划过
        trackRect = new RectF();
        trackRect.left = 0;
        trackRect.right = thumbCenterX;
        trackRect.top = thumbCenterY - thumbHeight / 13;
        trackRect.bottom = thumbCenterY + thumbHeight / 13;
        trackPaint.setColor(getResources().getColor(R.color.theme_color));
        canvas.drawRoundRect(trackRect, thumbHeight / 13, thumbHeight / 13, trackPaint);
        //未划过
        trackRect.left = thumbCenterX;
        trackRect.right = contentWidth;
        trackRect.top = thumbCenterY - thumbHeight / 15;
        trackRect.bottom = thumbCenterY + thumbHeight / 15;
        trackPaint.setColor(getResources().getColor(R.color.backgroud4));
        canvas.drawRoundRect(trackRect, thumbHeight / 15, thumbHeight / 15, trackPaint);
    }

    /**
     * 绘制文字
     *
     * @param canvas
     */
    private void drawProgressText(Canvas canvas) {
        int seekProgress = getProgress();
        String text = "";
        // Example: maxValue 5, progress 37 and max 100 give 1.85; mode 1 rounds 18.5 to 19 and
        // shows 1.9, mode 2 shows 1.85, and mode 0 truncates to 1.
        float value = maxValue * seekProgress / getMax();
        switch (precisionMode) {
            case 1:  // 保留一位小数
                value = Math.round(value * 10) / 10f;
                text = "" + value;
                break;
            case 2:  // 保留两位小数
                text = new DecimalFormat("##0.00").format(value);
                break;
            case 0:
            default:
                text = "" + (int) value;
        }
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);  // 获取文字的边界，从而计算文字高度方便垂直居中绘制
        int height = bounds.height();
        // The paint is center-aligned, so x is the thumb center; adding half the measured glyph
        // height to the center y lowers the baseline so the text sits vertically centered on the
        // thumb.
        canvas.drawText(text, thumbCenterX, thumbCenterY + height / 2, textPaint);

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are read on each draw so the text follows the thumb as progress changes.
        Rect bounds = getThumb().getBounds();
        thumbCenterX = bounds.centerX() + getPaddingLeft() - getThumbOffset();
        thumbCenterY = bounds.centerY() + getPaddingTop();
        thumbHeight = bounds.height();
        drawProgressText(canvas);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        contentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // The height is forced to exactly the thumb drawable's minimum height whatever the parent
        // allows, while the width follows the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(thumbDrawable.getMinimumHeight(), MeasureSpec.EXACTLY));
    }
}
