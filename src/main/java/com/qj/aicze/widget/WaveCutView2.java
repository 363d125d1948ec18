/*
 * A two-handle range selector that maps horizontal handle positions to seconds within
 * totalDuration and draws the chosen start and end times. Callers set the length with setTotalDur,
 * then the range through setStartDur, setEndDur or setRange, which flag a layout pass. In that
 * pass onDraw turns seconds into pixels; on a first draw it parks the handles at the view's edges
 * instead. Every draw then shades the unselected areas, draws the time labels and writes
 * startSecond and endSecond back from the handle positions. Drags move the handles within bounds,
 * and on release the listener gets the seconds at the handles' current positions.
 */
package com.qj.aicze.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qj.aicze.R;
import com.qj.aicze.utils.DisplayUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.TimestampUtils;

public class WaveCutView2 extends View {

    private Paint wavePaint;
    private TextPaint textPaint;

    // 绘制相关
    private int waveTop;
    /**
     * Set to the effective width divided by 60, so pxPerMinute * 60 is the pixel length of the
     * track onto which 0..totalDuration is mapped.
     */
    private float pxPerMinute;   // 像素/分钟
    private int[] tickSizes;
    private float tickSpacing;  // 主刻度间距（像素）
    // 控制条位置与尺寸
    float leftX;
    /**
     * rightX is the right edge of the start handle and the start second is read from it;
     * leftHandleX is the left edge of the end handle and gives the end second.
     */
    float rightX;
    float leftHandleX;
    float rightHandleX;
    /**
     * Only updated from EXACTLY measure specs, so they stay 0 unless the layout gives exact sizes.
     */
    int viewHeight;
    int viewWidth;
    /**
     * Written by setRange and again by every onDraw and at a drag's release, which recompute
     * them from the handle positions and clamp them to 0..totalDuration.
     */
    int endSecond;
    int startSecond;
    private DragListener dragListener;
    private final int windowSeconds = 60;

    public interface DragListener {
        void onRangeChanged(int leftSecond, int rightSecond);
    }


    private Bitmap leftBitmap, rightBitmap;
    private int handleWidth; // 控制条宽度（像素）

    long totalDuration;
    String totalDurationText;
    Context context;
    private Paint backgroundPaint;
    String defaultTime = "00:00";
    /**
     * When true, the next onDraw places the handles from startSecond and endSecond instead of
     * keeping their current positions.
     */
    boolean needsLayout = false;

    public WaveCutView2(Context context) {
        super(context);
        init(context);
    }

    public WaveCutView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public WaveCutView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // 波形参数
        tickSizes = new int[]{
                DisplayUtil.dipToPx(26),
                DisplayUtil.dipToPx(18),
                DisplayUtil.dipToPx(18),
                DisplayUtil.dipToPx(18),
                DisplayUtil.dipToPx(18),
                DisplayUtil.dipToPx(18),
                DisplayUtil.dipToPx(26),
                DisplayUtil.dipToPx(38)
        };

        // 画笔
        wavePaint = new Paint();
        textPaint = new TextPaint();
        textPaint.setTextSize(DisplayUtil.dipToPx(12));
        textPaint.setColor(Color.parseColor("#666666"));

        // 控制条资源
        handleWidth = DisplayUtil.dipToPx(17);
        // The bitmaps are stretched into the handle rectangles, so their own size does not matter.
        leftBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.cut_rect_left2);
        rightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.cut_rect_right2);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#00000000"));
    }


    private float measureTextWidth(String text) {
        return textPaint.measureText(text);
    }


    /**
     * 设置左右两端的秒数，重绘并通知监听器。
     *
     * @param leftSecond  左边秒数
     * @param rightSecond 右边秒数
     */
    public void setRange(int leftSecond, int rightSecond) {
        // The listener receives the requested values at once, before onDraw clamps them against 0
        // and totalDuration.
        this.startSecond = leftSecond;
        this.endSecond = rightSecond;
        needsLayout = true;
        invalidate();
        if (dragListener != null) {
            dragListener.onRangeChanged(leftSecond, rightSecond);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needsLayout) {
            // waveTop also serves as a flag: non-zero means a scale has been computed, as the else
            // branch checks.
            waveTop = (viewHeight - DisplayUtil.dipToPx(20)) / 2;
            int windowSeconds = 60; // 默认显示 60 秒
            // The track width leaves room for both handles plus 12dp; the track itself starts 22dp
            // from the left edge.
            int effectiveWidth = viewWidth - handleWidth * 2
                    - DisplayUtil.dipToPx(12); // 预留控制条
            // Both operands are passed to Utils.div as strings with a scale of 2, so the track
            // width pxPerMinute * 60 is effectiveWidth up to that scale.
            pxPerMinute = Utils.div(effectiveWidth + "", windowSeconds + "", 2);
            tickSpacing = Utils.div(pxPerMinute * 2 + "", "3", 2);
            // 初始化控制条位置
            rightX = startSecond * (pxPerMinute * 60) / totalDuration + DisplayUtil.dipToPx(22);
            leftX = rightX - handleWidth;
            leftHandleX = endSecond * (pxPerMinute * 60) / totalDuration + DisplayUtil.dipToPx(22);
            rightHandleX = leftHandleX + handleWidth;
            needsLayout = false;
        } else {
            // Reached on the first draw or after setLoad: the scale is computed, but the handles
            // go to the far left and far right instead of following the seconds.
            if (waveTop == 0) {
                waveTop = (viewHeight - DisplayUtil.dipToPx(20)) / 2;
                int windowSeconds = 60; // 默认显示 60 秒
                int effectiveWidth = viewWidth - handleWidth * 2
                        - DisplayUtil.dipToPx(12); // 预留控制条
                pxPerMinute = Utils.div(effectiveWidth + "", windowSeconds + "", 2);
                tickSpacing = Utils.div(pxPerMinute * 2 + "", "3", 2);
                // 初始化控制条位置
                leftX = 0;
                rightX = handleWidth;
                leftHandleX = viewWidth - handleWidth;
                rightHandleX = viewWidth;
            }
        }

        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setColor(Color.parseColor("#303030"));

        wavePaint.setStrokeWidth(DisplayUtil.dipToPx(0.5f));
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = viewWidth;
        rectF.bottom = viewHeight - DisplayUtil.dipToPx(20);
        canvas.drawRoundRect(rectF, DisplayUtil.dipToPx(2), DisplayUtil.dipToPx(2), backgroundPaint);

        wavePaint = new Paint();
        if (leftX >= DisplayUtil.dipToPx(22)) {
            wavePaint.setColor(Color.GRAY);
        } else {
            wavePaint.setColor(Color.parseColor("#06CEBD"));
        }

        // Translucent white covers everything left of the start handle's midpoint while that
        // handle is away from the left edge.
        if (leftX > 0) {
            wavePaint.setColor(Color.parseColor("#80FFFFFF"));
            RectF rectF2 = new RectF(0, 0 + DisplayUtil.dipToPx(23), leftX + (rightX - leftX) / 2, viewHeight - DisplayUtil.dipToPx(23));
            canvas.drawRoundRect(rectF2, 0, 0, wavePaint);
        }


        wavePaint.setColor(Color.parseColor("#00000000"));
        RectF rectF3 = new RectF(rightX, 0 + DisplayUtil.dipToPx(23), leftHandleX, viewHeight - DisplayUtil.dipToPx(23));
        canvas.drawRoundRect(rectF3, 0, 0, wavePaint);


        // The same shading is mirrored right of the end handle's midpoint while that handle is not
        // against the right edge.
        if (rightHandleX < viewWidth) {
            wavePaint.setColor(Color.parseColor("#80FFFFFF"));
            RectF rectF4 = new RectF(rightHandleX - (rightHandleX - leftHandleX) / 2, 0 + DisplayUtil.dipToPx(23), viewWidth, viewHeight - DisplayUtil.dipToPx(23));
            canvas.drawRoundRect(rectF4, 0, 0, wavePaint);
        }

        // Inverse of the layout mapping: rightX at 22dp + 300px on a 600px track with total 120
        // gives 60 seconds.
        float leftSecond = totalDuration * (rightX - DisplayUtil.dipToPx(22)) / (pxPerMinute * 60);
        String timeStr = TimestampUtils.formatTime(Math.round(leftSecond));

        float textWidth = measureTextWidth(timeStr);
        // Left of the track start the value clamps to 0 and the fixed "00:00" label is drawn, kept
        // from going off the left edge.
        if (rightX < DisplayUtil.dipToPx(22)) {
            float x = rightX - textWidth / 2;
            startSecond = 0;
            canvas.drawText(defaultTime, x < 0 ? 0 : x, DisplayUtil.dipToPx(15), textPaint);
        } else {
            // Past the track end the value clamps to totalDuration.
            if (rightX > DisplayUtil.dipToPx(22) + pxPerMinute * 60) {
                String timeStr2 = TimestampUtils.formatTime(totalDuration);
                float x2 = leftHandleX - textWidth / 2;
                startSecond = (int) totalDuration;

                canvas.drawText(timeStr2, x2, DisplayUtil.dipToPx(15), textPaint);

            } else {
                startSecond = Math.round(leftSecond);
                // Centres the label over the start handle, never starting left of 0.
                float x = (rightX - leftX - textWidth) / 2 + leftX;
                canvas.drawText(timeStr + "", x < 0 ? 0 : x, DisplayUtil.dipToPx(15), textPaint);
            }
        }

        // The end second uses the same mapping, read from the end handle's left edge.
        float rightSecond = totalDuration * (leftHandleX - DisplayUtil.dipToPx(22)) / (pxPerMinute * 60);
        String timeStr2 = TimestampUtils.formatTime(Math.round(rightSecond));

        float textWidth2 = measureTextWidth(timeStr2);
        if (leftHandleX > DisplayUtil.dipToPx(22) + pxPerMinute * 60) {
            String timeStr3 = TimestampUtils.formatTime(totalDuration);
            int endSecond = (int) totalDuration;
            this.endSecond = endSecond;
            // End labels sit near the bottom while start labels sit at 15dp from the top, matching
            // the handles, which are offset 22dp down (start) and 22dp up (end).
            canvas.drawText(timeStr3, leftHandleX - textWidth2 / 2, viewHeight - DisplayUtil.dipToPx(5), textPaint);
        } else {
            if (leftHandleX < DisplayUtil.dipToPx(22)) {
                this.endSecond = 0;
                canvas.drawText(defaultTime, leftHandleX - textWidth / 2, viewHeight - DisplayUtil.dipToPx(5), textPaint);
            } else {
                int endSecond = Math.round(rightSecond);
                this.endSecond = endSecond;
                canvas.drawText(timeStr2, (rightHandleX - leftHandleX - textWidth2) / 2 + leftHandleX, viewHeight - DisplayUtil.dipToPx(5), textPaint);
            }
        }

        /*最后画柄*/
        wavePaint.setColor(Color.WHITE);
        // 绘制左边控制条
        leftRect = new RectF();
        // leftRect and rightRect are kept for hit testing in onTouchEvent, so touches rely on a
        // draw having happened.
        leftRect.set(leftX, DisplayUtil.dipToPx(22), rightX, viewHeight);
        canvas.drawBitmap(leftBitmap, null, leftRect, wavePaint);

        // 绘制右控制条
        rightRect = new RectF();
        rightRect.set(leftHandleX, 0, rightHandleX, viewHeight - DisplayUtil.dipToPx(22));
        canvas.drawBitmap(rightBitmap, null, rightRect, wavePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Non-exact modes keep the previous width, initially 0.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    float lastTouchX;
    boolean draggingLeft, draggingRight;
    RectF leftRect;
    RectF rightRect;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                lastTouchX = x;
                // A touch counts within one handleWidth on either side of a handle; the start
                // handle is tested first, so it wins where the zones overlap.
                if (x > leftRect.left - handleWidth && x < leftRect.right + handleWidth) {
                    draggingLeft = true;
                    // 通知父视图不要拦截触摸事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                } else if (x > rightRect.left - handleWidth && x < rightRect.right + handleWidth) {
                    draggingRight = true;
                    // 通知父视图不要拦截触摸事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // dx is measured from the previous event and added to the current position.
                float dx = event.getX() - lastTouchX;
                if (draggingLeft) {
                    leftX = leftX + dx;
                    rightX = rightX + dx;

                    // Pins the start handle to the left edge, keeping its width.
                    if (leftX < 0) {
                        leftX = 0;
                        rightX = handleWidth;
                    }
                    // Keeps a 1px gap before the end handle: with leftHandleX 200 a drag to rightX
                    // 250 ends at rightX 199 and leftX 199 - handleWidth.
                    if (rightX > leftHandleX - 1) {
                        rightX = leftHandleX - 1;
                        leftX = rightX - handleWidth;
                    }
                    invalidate();
                } else if (draggingRight) {
                    leftHandleX = leftHandleX + dx;
                    rightHandleX = rightHandleX + dx;
                    // Pins the end handle to the right edge, keeping its width.
                    if (rightHandleX > viewWidth) {
                        rightHandleX = viewWidth;
                        leftHandleX = rightHandleX - handleWidth;
                    }

                    // Stops the end handle 1px right of the start handle, so the handles never
                    // cross.
                    if (leftHandleX < rightX + 1) {
                        leftHandleX = rightX + 1;
                        rightHandleX = leftHandleX + handleWidth;
                    }

                    invalidate();
                }
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The dragged handle's second is read from its position, as no draw may have run
                // since the last move.
                if (draggingLeft) {
                    startSecond = secondAt(rightX);
                }
                if (draggingRight) {
                    endSecond = secondAt(leftHandleX);
                }
                if (dragListener != null) {
                    dragListener.onRangeChanged(startSecond, endSecond);
                }

                draggingLeft = false;
                draggingRight = false;

                // 通知父视图恢复拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view once a handle was hit.
        return true;
    }


    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    /**
     * Clamps only to totalDuration; the value is not checked against the start second.
     */
    public void setEndDur(int def) {
        if (def > totalDuration) {
            def = (int) totalDuration;
        }

        setRange(startSecond, def);
    }

    /**
     * Clearing waveTop forces the scale to be recomputed on the next draw; when the flag is false
     * the handles go back to the edges.
     */
    public void setLoad(boolean needsLayout) {
        this.needsLayout = needsLayout;
        waveTop = 0;
    }

    /**
     * Clamps only below 0; the value is not checked against the end second.
     */
    public void setStartDur(int def) {
        if (def < 0) {
            def = 0;
        }

        setRange(def, endSecond);
    }

    /** The second at track position x, clamped to 0..totalDuration as onDraw does. */
    private int secondAt(float x) {
        float offset = x - DisplayUtil.dipToPx(22);
        if (offset < 0) {
            return 0;
        }
        return offset > pxPerMinute * 60 ? (int) totalDuration : Math.round(totalDuration * offset / (pxPerMinute * 60));
    }

    /**
     * Must be called before any range setter, since layout and second conversion divide by this
     * value.
     */
    public void setTotalDur(long def) {
        this.totalDuration = def;
        this.totalDurationText = TimestampUtils.formatTime(def);
    }
}
