/*
 * Shows a waveform picture with two draggable handles that mark a time range, dims the parts
 * outside the range, and prints the start and end times under the handles. setTotalDur or setRange
 * must run first: they set the seconds and the initialized flag. onSizeChanged, or the setter itself
 * once the view has its size, then turns those seconds into handle pixel positions. onTouchEvent
 * moves the handles by finger deltas. Each onDraw turns the handle centers back into startSec and
 * endSec, and those values go to the listener when the finger lifts. Durations of 60 seconds or
 * less pin the range to the whole clip and ignore touches.
 */
package com.qj.aicze.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.qj.aicze.R;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.TimestampUtils;

/**
 * 新版波形裁剪视图，支持左右手柄拖动、时间刻度绘制以及自定义波形位图。
 */
public class WaveCutViewV3 extends View {

    /** 左右手柄的图片资源 */
    private Bitmap leftHandleBitmap;
    private Bitmap rightHandleBitmap;

    /** 控制左右手柄绘制位置的矩形 */
    private final RectF leftHandleRect = new RectF();
    private final RectF rightHandleRect = new RectF();
    private Paint handlePaint;
    private Paint backgroundPaint;
    private TextPaint textPaint;
    private Context context;

    /**
     * Pixel x edges of each handle; the handle center (left edge plus half of handleWidth) is the
     * point that maps to a second.
     */
    private float leftHandleLeft,leftHandleRight;
    private float rightHandleLeft, rightHandleRight;
    /** 当前拖动的是否为左右手柄 */
    private boolean leftDragging, rightDragging;

    /** 当前包含有效波形图片 */
    private Bitmap waveBitmap;

    /** 总时长（秒）。*/
    private long totalDuration = 1;

    /** 当前选中的起始、结束秒数 */
    private int startSec = 0;
    /**
     * Written by setRange and setTotalDur, then overwritten on every draw from the handle centers,
     * so after a drag they hold what the handles show.
     */
    private int endSec = 0;

    /**
     * Handle width in pixels (17dp); also the minimum extra touch margin around each handle.
     */
    private int handleWidth;
    /**
     * X of the previous touch event, so each move applies only the change since the last event.
     */
    private float lastTouchX;
    private int measuredWidth, measuredHeight;

    public WaveCutViewV3(Context context) {
        super(context);
        init(context);
    }

    public WaveCutViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaveCutViewV3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /** 初始化画笔、手柄图片以及触摸参数 */
    private void init(Context context) {
        this.context= context;
        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.parseColor("#303030"));
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(Utils.dip2px(this.context,12));
        textPaint.setColor(Color.parseColor("#666666"));
        handleWidth = Utils.dip2px(this.context, 17);
        // Decoded once here; onDraw draws nothing for a handle whose bitmap came back null.
        leftHandleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.cut_rect_left);
        rightHandleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.cut_rect_right);
        // overlayPaint is declared further down, but field initializers run before the constructor
        // body, so it already exists when init is called.
        overlayPaint.setStyle(Paint.Style.FILL);
        // Half-transparent black, drawn over the parts of the wave outside the selection.
        overlayPaint.setColor(Color.parseColor("#80000000"));
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    // 选区固定策略：当音频时长<=60秒时，开始与结束手柄固定在两端，不允许拖动选择
    private final int stepSize = 2; // 左右手柄最小间隔（秒）
    /**
     * Also the duration limit at or below which the selection is fixed to the whole clip.
     */
    private final int maxSelectionSeconds = 60; // 最大选择时长
    /**
     * In dp; every method converts it to pixels with dip2px before use.
     */
    private final int horizontalPadding = 22; // 左右留白

    /**
     * Set only by setRange or setTotalDur; until then onSizeChanged does not place the handles and
     * touches are swallowed.
     */
    private boolean initialized = false; // 是否完成初始化
    private boolean fixedSelection = false; // 是否固定选择（时长<=60秒）
    private float touchSlop; // 触摸阈值
    private final Paint overlayPaint = new Paint();

    /** 重写onDraw，绘制背景、手柄与时间刻度 */
    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int padding = Utils.dip2px(getContext(), horizontalPadding);

        // 保护：宽高不足时以纯色背景代替波形图
        int barHeight = Math.max(0, getHeight() - Utils.dip2px(getContext(), 20));
        // Width used for the time-to-pixel mapping, with padding removed on both sides; clamped at
        // 0 for very narrow views.
        int barWidth = Math.max(0, getWidth() - padding * 2);
        float drawableWidth = barWidth;

        // Loads the default wave image lazily when the caller has not supplied one through
        // setWaveBitmap.
        if (waveBitmap == null) {
            waveBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_cut_wave);
        }
        if (waveBitmap != null && barWidth > 0 && barHeight > 0) {
            Rect src = new Rect(0, 0, waveBitmap.getWidth(), waveBitmap.getHeight());
            // The destination spans the full view width, so the picture is stretched past the
            // padded area that the seconds map onto.
            Rect dst = new Rect(0, 0, getWidth(), barHeight);
            canvas.drawBitmap(waveBitmap, src, dst, null);
        } else {
            canvas.drawRect(0, 0, getWidth(), barHeight, backgroundPaint);
        }

        // Handle centers; everything left of l and right of r is dimmed.
        float l = leftHandleLeft + handleWidth / 2f;
        float r = rightHandleLeft + handleWidth / 2f;
        canvas.drawRect(0,0,l,barHeight,overlayPaint);
        canvas.drawRect(r,0,getWidth(),barHeight,overlayPaint);
        // 更新手柄矩形（顶部为0，底部为波形区域高度）
        leftHandleRect.set(leftHandleLeft, 0, leftHandleRight, barHeight);
        rightHandleRect.set(rightHandleLeft, 0, rightHandleRight, barHeight);

        // 绘制左右手柄
        if (leftHandleBitmap != null) canvas.drawBitmap(leftHandleBitmap, null, leftHandleRect, null);
        if (rightHandleBitmap != null) canvas.drawBitmap(rightHandleBitmap, null, rightHandleRect, null);

        // 绘制起止时间
        drawTimeLabels(canvas, padding, drawableWidth, barHeight);
    }

    /**
     * 绘制起点/终点时间，自动根据总时长转换。
     */
    private void drawTimeLabels(Canvas canvas, int padding, float drawableWidth, int barHeight) {
        float leftCenterX = leftHandleLeft + handleWidth / 2f;
        float rightCenterX = rightHandleLeft + handleWidth / 2f;
        // Maps center pixels back to seconds, e.g. padding 66, drawableWidth 948, total 120,
        // leftCenterX 303 gives round(237 / 948 * 120) = 30 seconds.
        int computedStart = Math.round(((leftCenterX - padding) / drawableWidth) * totalDuration);
        int computedEnd = Math.round(((rightCenterX - padding) / drawableWidth) * totalDuration);

        // The clamped results replace the fields, so the listener later receives whatever the last
        // draw computed.
        startSec = clampInt(computedStart, 0, (int) totalDuration);
        endSec = clampInt(computedEnd, 0, (int) totalDuration);

        String startText = TimestampUtils.formatDuration(startSec);
        String endText = TimestampUtils.formatDuration(endSec);
        float startTextWidth = textPaint.measureText(startText);
        float endTextWidth = textPaint.measureText(endText);

        // Centers each label under its handle but keeps it fully inside the view.
        float startLabelX = Math.max(0, Math.min(getWidth() - startTextWidth, leftCenterX - startTextWidth / 2f));
        float endLabelX = Math.max(0, Math.min(getWidth() - endTextWidth, rightCenterX - endTextWidth / 2f));
        // The baseline sits 5dp above the bottom, inside the 20dp strip that onDraw keeps free
        // below the wave.
        float yPosition = getHeight() - Utils.dip2px(getContext(), 5);
        canvas.drawText(startText, startLabelX, yPosition, textPaint);
        canvas.drawText(endText, endLabelX, yPosition, textPaint);
    }

    private static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** 外部动态更新起止位置（重新绘制）*/
    public void setRange(int s, int e) {
        // Keeps endSec no smaller than startSec; a view that already has its size gets no further
        // onSizeChanged, so the handles are placed here.
        this.startSec = Math.max(0, s);
        this.endSec = Math.max(startSec, e);
        initialized = true;
        if (getWidth() > 0) onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate(); requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec sizes whatever their mode, so the view fills the space the parent offers.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
    // 核心：onSizeChanged里完成手柄初始化
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without a duration or range, the handles stay at x 0.
        if (!initialized) return;
        int pad=Utils.dip2px(getContext(), horizontalPadding);
        // 有效区间宽度（去掉左右留白）
        int barWidth = Math.max(0, w - pad*2);
        fixedSelection = totalDuration <= maxSelectionSeconds;
        if (fixedSelection) {
            // 时长不足或等于60秒，起、终点均固定
            startSec = 0;
            endSec = (int) totalDuration;
        } else {
            // 修正startSec/endSec范围
            if (endSec <= startSec) endSec = (int) Math.min(totalDuration, maxSelectionSeconds);
            if (endSec - startSec > maxSelectionSeconds) endSec = startSec + maxSelectionSeconds;
        }
        // 根据起止秒数定位手柄
        float s = pad + (barWidth * (startSec / (float)totalDuration));
        float e = pad + (barWidth * (endSec / (float)totalDuration));
        leftHandleLeft = s - handleWidth / 2f;
        leftHandleRight = leftHandleLeft + handleWidth;
        rightHandleLeft = e - handleWidth / 2f;
        rightHandleRight = rightHandleLeft + handleWidth;
        // These limits keep a handle's center between pad and pad + barWidth.
        float minLeftEdge = pad - handleWidth / 2f;
        float maxRightEdge = pad + barWidth - handleWidth / 2f;
        leftHandleLeft = clampFloat(leftHandleLeft, minLeftEdge, maxRightEdge);
        rightHandleLeft = clampFloat(rightHandleLeft, minLeftEdge, maxRightEdge);
        // Uses the full height h here; onDraw resets both rectangles to the wave height before
        // drawing.
        leftHandleRect.set(leftHandleLeft, 0, leftHandleRight, h);
        rightHandleRect.set(rightHandleLeft, 0, rightHandleRight, h);
        invalidate();
    }

    private static float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true still consumes the gesture, so the parent does not receive it.
        if (!initialized) return true; // 保护：未初始化时禁止拖动
        if (fixedSelection) return true; // 固定选择时不允许拖动
        int pad = Utils.dip2px(getContext(), horizontalPadding);
        int barWidth = Math.max(0, getWidth() - pad * 2);
        if (barWidth <= 0 || totalDuration <= 0) return true;
        // Pixel scale for the gap rule, e.g. barWidth 948 over 300 seconds is 3.16 px per second,
        // so the 2-second minimum gap is about 6.3 px.
        float pxPerSec = barWidth / (float) totalDuration;
        float minGapPx = stepSize * pxPerSec;
        float maxSelPx = maxSelectionSeconds * pxPerSec;
        float minGapThreshold = Utils.dip2px(getContext(), 100);
        boolean limitSelection = maxSelPx < minGapThreshold; // 最大选区宽度是否小于100dp
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                // The hit area reaches the larger of touch slop and handle width beyond each
                // handle edge.
                float touchRadius = Math.max(touchSlop, handleWidth);
                leftDragging = lastTouchX >= leftHandleLeft - touchRadius && lastTouchX <= leftHandleRight + touchRadius;
                rightDragging = lastTouchX >= rightHandleLeft - touchRadius && lastTouchX <= rightHandleRight + touchRadius;
                // When the handles are close both are hit; the one whose center is nearer the touch
                // moves (the move branch checks left first).
                if (leftDragging && rightDragging) leftDragging = lastTouchX < (leftHandleLeft + rightHandleRight) / 2f;
                // 拖动期间禁止父容器拦截触摸事件
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastTouchX;
                float startX = leftHandleLeft + handleWidth / 2f;
                float endX = rightHandleLeft + handleWidth / 2f;
                if (leftDragging) {
                    // Shifts the left handle by dx; its center is kept at or right of pad, at least
                    // minGapPx and at most maxSelPx left of the right handle's center.
                    leftHandleLeft = clampFloat(startX + dx, Math.max(pad, endX - maxSelPx), endX - minGapPx) - handleWidth / 2f;
                    leftHandleRight = leftHandleLeft + handleWidth;
                } else if (rightDragging) {
                    // The right handle's center is kept minGapPx past the left handle's center, at
                    // most maxSelPx past it and no further than the end of the bar.
                    rightHandleLeft = clampFloat(endX + dx, startX + minGapPx, Math.min(pad + barWidth, startX + maxSelPx)) - handleWidth / 2f;
                    rightHandleRight = rightHandleLeft + handleWidth;
                }
                // Without this update each move would add the total distance since the touch began
                // again.
                lastTouchX = event.getX();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                leftDragging = rightDragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                // Reports the seconds from the last draw, not values recomputed here.
                if (dragListener != null) dragListener.onRangeChanged(startSec, endSec);
                break;
        }
        return true;
    }

    private RangeChangeListener dragListener;
    /**
     * A single listener; setting a new one replaces the old.
     */
    public void setDragListener(RangeChangeListener listener){ this.dragListener=listener; }
    public interface RangeChangeListener{ void onRangeChanged(int startSec,int endSec); }

    /** 动态设置总时长并重算范围 */
    public void setTotalDur(long d) {
        // A floor of 1 keeps every division by totalDuration away from zero.
        totalDuration = Math.max(1, d);
        fixedSelection = totalDuration <= maxSelectionSeconds;
        if (fixedSelection) {
            startSec = 0;
            endSec = (int) totalDuration;
        } else {
            // Same range correction as onSizeChanged, applied before layout so the seconds are
            // ready when the handles are placed.
            if (endSec <= startSec) endSec = (int) Math.min(totalDuration, maxSelectionSeconds);
            else if (endSec - startSec > maxSelectionSeconds) endSec = startSec + maxSelectionSeconds;
        }
        initialized = true;
        if (getWidth() > 0) onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        requestLayout(); invalidate();
    }

    /** 由外部设置波形 bitmap */
    public void setWaveBitmap(Bitmap bitmap) {
        // Null is ignored, so the previous or default wave picture stays.
        if (bitmap != null) { waveBitmap = bitmap; invalidate(); }
    }
}
