/*
 * A horizontal trim bar with two bitmap handles that pick a start and an end within a timeline of
 * totalDur. The track starts 22dp from the left edge and is pixelsPerSecond * 60 pixels long.
 * onDraw sets up the layout and turns the handle positions back into startDur and endDur every
 * frame. onTouchEvent moves the handles, and ACTION_UP reports the current range to the
 * DragListener. Call setTotalDur before any draw that follows setRange or setLoad(true), because
 * that draw divides by totalDur.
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

public class WaveCutView3 extends View {
    private int[] segmentWidths;  // 每个小段的宽度
    /**
     * Number of equal parts the usable width is split into; pixelsPerSecond is usable width / 60,
     * so the track length pixelsPerSecond * 60 equals the usable width.
     */
    private final int segmentCount = 60; // 段数
    private float tickWidth;   //  每个长点刻度的宽
    /**
     * width and height are assigned only in onMeasure under EXACTLY mode; otherwise they keep
     * their earlier values, which start at 0.
     */
    int height;
    int width;
    long totalDur;

    /**
     * These are rewritten by onDraw from the handle positions on every frame, and at a drag's
     * release, so values set through setRange hold only until the next draw.
     */
    int startDur = 0, endDur = 0;

    String totalDurText;
    String timeText = "00:00";


    private Paint paint; // 画笔
    private Paint bgPaint; // 画笔
    private TextPaint textPaint;
    Context context;

    private Bitmap leftHandleBitmap;
    private Bitmap rightHandleBitmap;
    /**
     * When true, the next onDraw places the handles from startDur/endDur instead of keeping their
     * pixel positions.
     */
    boolean needsRefresh = false;

    private int handleWidth;
    RectF leftHandleRect;
    RectF rightHandleRect;

    boolean draggingLeft = false; // 是否正在拖动左手柄
    boolean draggingRight = false; // 是否正在拖动右手柄

    private int barHeight;

    /**
     * selectionLeft/selectionRight are the left handle's pixel edges and its right edge marks the
     * start; rightHandleLeft/rightHandleRight are the right handle's edges and its left edge marks
     * the end.
     */
    float selectionLeft;
    float selectionRight;
    float rightHandleLeft;
    float rightHandleRight;

    private float pixelsPerSecond;
    /**
     * X of the previous touch event; ACTION_MOVE uses it to get the per-event delta.
     */
    float lastTouchX = 0;

    public interface DragListener {
        void onRangeChanged(int startDuration, int endDuration);
    }

    private DragListener dragListener;

    public WaveCutView3(Context context) {
        super(context);
        init(context);
    }

    private float measureText(String text) {
        return textPaint.measureText(text);
    }


    private void init(Context context) {
        this.context = context;
        segmentWidths = new int[]{
                DisplayUtil.dipToPx(26),
                DisplayUtil.dipToPx(18),
                DisplayUtil.dipToPx(18),
                DisplayUtil.dipToPx(18),
                DisplayUtil.dipToPx(18),
                DisplayUtil.dipToPx(18),
                DisplayUtil.dipToPx(26),
                DisplayUtil.dipToPx(38)
        };
        paint = new Paint();
        textPaint = new TextPaint();
        textPaint.setTextSize(DisplayUtil.dipToPx(12));
        textPaint.setColor(Color.parseColor("#666666"));

        handleWidth = DisplayUtil.dipToPx(17);
        leftHandleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.cut_rect_left2_remove);
        rightHandleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.cut_rect_right2_remove);
        bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#00000000"));
    }

    /**
     * Notifies the listener right away with the requested values, before onDraw recomputes them
     * from the handle pixels.
     */
    public void setRange(int startDuration, int endDuration) {
        this.startDur = startDuration;
        this.endDur = endDuration;
        this.needsRefresh = true;
        invalidate();
        if (dragListener != null) {
            dragListener.onRangeChanged(startDuration, endDuration);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example, 1px per dp: width 360 gives usable width 360-34-12 = 314, so pixelsPerSecond ≈
        // 5.23; startDur 30 of totalDur 60 puts selectionRight at 30*314/60+22 = 179, and the left
        // handle spans 162..179.
        if(needsRefresh){
            //  半个高度
            barHeight = (height - DisplayUtil.dipToPx(20)) / 2;
            pixelsPerSecond = Utils.div("" + (width - handleWidth * 2 - DisplayUtil.dipToPx(12)), segmentCount + "", 2);
            tickWidth = Utils.div("" + (pixelsPerSecond * 2), "3", 2);
            selectionLeft = startDur * (pixelsPerSecond * 60) / totalDur + DisplayUtil.dipToPx(22);

            selectionRight = selectionLeft;
            selectionLeft = selectionLeft - handleWidth;
            rightHandleLeft = endDur * (pixelsPerSecond * 60) / totalDur + DisplayUtil.dipToPx(22);
            rightHandleRight = rightHandleLeft + handleWidth;
            needsRefresh = false;
        }else{
            // barHeight of 0 means no layout has run yet (setLoad also resets it), so the handles
            // go to the two ends of the view.
            if (barHeight == 0) {
                //  半个高度
                barHeight = (height - DisplayUtil.dipToPx(20)) / 2;
                pixelsPerSecond = Utils.div("" + (width - handleWidth * 2 - DisplayUtil.dipToPx(12)), segmentCount + "", 2);
                tickWidth = Utils.div("" + (pixelsPerSecond * 2), "3", 2);

                selectionLeft = 0;
                selectionRight = handleWidth;
                rightHandleLeft = width - handleWidth;
                rightHandleRight = width;


            }
        }


        // 设置画笔属性
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#303030"));
        paint.setStrokeWidth(DisplayUtil.dipToPx(0.5f));

        RectF toRect = new RectF();
        toRect.left = 0;
        toRect.top = 0;
        toRect.right = width;
        toRect.bottom = height - DisplayUtil.dipToPx(20);
        canvas.drawRoundRect(toRect,DisplayUtil.dipToPx(2),DisplayUtil.dipToPx(2),bgPaint);

        // Replaced with a new Paint so the stroke settings above don't carry into the fills below,
        // which use the default fill style.
        paint = new Paint();
        // 左侧阴影区域
        if (selectionLeft >= DisplayUtil.dipToPx(22)) {
            paint.setColor(Color.GRAY); // 灰色不透明
        } else {
            paint.setColor(Color.parseColor("#06CEBD"));
        }
        // Masks everything left of the left handle's center with translucent white, only once the
        // handle has left the 0 position.
        if(selectionLeft > 0){
            paint.setColor(Color.parseColor("#80FFFFFF"));
            RectF toRectL = new RectF(0, 0 + DisplayUtil.dipToPx(23), selectionLeft + (selectionRight - selectionLeft) / 2, height - DisplayUtil.dipToPx(23));
            canvas.drawRoundRect(toRectL,0,0,paint);

        }


        // A fully transparent fill, so the selected span between the handles stays unmasked.
        paint.setColor(Color.parseColor("#00000000"));
        RectF toRect3 = new RectF(selectionRight, 0 + DisplayUtil.dipToPx(23), rightHandleLeft, height - DisplayUtil.dipToPx(23));
        canvas.drawRoundRect(toRect3,0,0,paint);


        // Masks from the right handle's center to the view's right edge whenever that handle has
        // moved in from the edge.
        if (rightHandleRight < width) {
            paint.setColor(Color.parseColor("#80FFFFFF"));
            RectF toRect2 = new RectF(rightHandleRight - (rightHandleRight - rightHandleLeft) / 2, 0 + DisplayUtil.dipToPx(23), width, height - DisplayUtil.dipToPx(23));
            canvas.drawRoundRect(toRect2,0,0,paint);

        }



        // Inverse of the placement above: selectionRight 179 gives 60*(179-22)/314 = 30.
        float startSec = totalDur * (selectionRight - DisplayUtil.dipToPx(22)) / (pixelsPerSecond * 60);
        String stStart = TimestampUtils.formatDuration(Math.round(startSec));
        float widthTime = measureText(stStart);
        // There are three cases. Before the track start, the label shows 00:00 and startDur
        // becomes 0. Past the track end, startDur becomes totalDur. Otherwise the label is
        // centered over the handle. Start labels sit at y = 15dp.
        if (selectionRight < DisplayUtil.dipToPx(22)) {
            float startX = selectionRight - widthTime / 2;
            startDur = 0;
            canvas.drawText("00:00", startX < 0 ? 0 : startX, DisplayUtil.dipToPx(15), textPaint);
        } else if(selectionRight > DisplayUtil.dipToPx(22) + pixelsPerSecond * 60){
            stStart = TimestampUtils.formatDuration(totalDur);
            startDur = (int) totalDur;
            canvas.drawText(stStart+"" , rightHandleLeft - widthTime / 2, DisplayUtil.dipToPx(15), textPaint);
        }else {
            startDur = Math.round(startSec);
            // 画时长
            widthTime = (selectionRight - selectionLeft - widthTime) / 2 + selectionLeft;
            canvas.drawText(widthTime < 0 ? stStart : "" + stStart, widthTime < 0 ? 0 : widthTime, DisplayUtil.dipToPx(15), textPaint);
        }


        // The same conversion and three cases for the right handle's left edge, with the label
        // drawn 5dp above the bottom.
        float endSec = totalDur * (rightHandleLeft - DisplayUtil.dipToPx(22)) / (pixelsPerSecond * 60);
        float showTimeWidth;
        String stEnd = TimestampUtils.formatDuration(Math.round(endSec));
        showTimeWidth = measureText(stEnd);
        if(rightHandleLeft > DisplayUtil.dipToPx(22) + pixelsPerSecond * 60){
            stEnd = TimestampUtils.formatDuration(totalDur);
            endDur = (int) totalDur;
            canvas.drawText(stEnd, rightHandleLeft - showTimeWidth / 2, height - DisplayUtil.dipToPx(5), textPaint);
        }else if(rightHandleLeft < DisplayUtil.dipToPx(22)){
            canvas.drawText("00:00", rightHandleLeft - widthTime / 2, height - DisplayUtil.dipToPx(5), textPaint);
            endDur = 0;
        }else {
            endDur = Math.round(endSec);
            // 画时长
            showTimeWidth = (rightHandleRight - rightHandleLeft - showTimeWidth) / 2 + rightHandleLeft;
            canvas.drawText(endSec>rightHandleLeft ? stEnd : stEnd, showTimeWidth, height - DisplayUtil.dipToPx(5), textPaint);

        }



        paint.setColor(Color.WHITE);

        // The handle rectangles are kept in fields because onTouchEvent uses them for hit testing,
        // so a touch needs at least one completed draw first. The left bitmap fills from 22dp to
        // the bottom and the right one from the top to 22dp above the bottom.
        leftHandleRect = new RectF();
        leftHandleRect.set(selectionLeft,DisplayUtil.dipToPx(22),selectionRight,height);
        canvas.drawBitmap(leftHandleBitmap, null, leftHandleRect, paint);

        rightHandleRect = new RectF();
        rightHandleRect.set(rightHandleLeft,0,rightHandleRight,height - DisplayUtil.dipToPx(22));
        canvas.drawBitmap(rightHandleBitmap, null, rightHandleRect, paint);

    }

    /**
     * Only EXACTLY specs change the size; with wrap_content both dimensions keep their earlier
     * values.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 获取宽度测量规格
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // 获取高度测量规格
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 如果是精确测量模式，使用测得的宽度
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        }

        // 如果是精确测量模式，使用测得的高度
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        // 根据测量结果设置自定义View的尺寸
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event except an ACTION_DOWN that misses both handles, so the rest
        // of a gesture keeps arriving here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                // 检查左手柄
                if (lastTouchX > leftHandleRect.left - handleWidth && lastTouchX < leftHandleRect.right + handleWidth) {
                    draggingLeft = true;
                    // 禁止父 View 拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // 检查右手柄
                else if (lastTouchX > rightHandleRect.left - handleWidth && lastTouchX < rightHandleRect.right + handleWidth) {
                    draggingRight = true;
                    // 禁止父 View 拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // 未点中任何手柄，不处理该事件
                    return false;
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float deltaX = currentX - lastTouchX;

                // 更新选择框的位置
                if (draggingLeft) {
                    // The delta is added to the current selection fields.
                    selectionLeft = selectionLeft + deltaX;
                    selectionRight = selectionRight + deltaX;
                    // 限制在可拖动范围内
                    if (selectionLeft < 0) {
                        selectionLeft = 0;
                        selectionRight = handleWidth;
                    }
                    if (selectionRight > rightHandleLeft - 1) {
                        selectionRight = rightHandleLeft - 1;
                        selectionLeft = selectionRight - handleWidth;
                    }
                    invalidate(); // 请求重新绘制
                } else if (draggingRight) {
                    rightHandleLeft = rightHandleLeft + deltaX;
                    rightHandleRight = rightHandleRight + deltaX;
                    // The right-edge clamp runs first; the clamp against selectionRight + 1 runs
                    // last, so it takes priority.
                    if (rightHandleRight > width) {
                        rightHandleRight = width;
                        rightHandleLeft = rightHandleRight - handleWidth;
                    }
                    if (rightHandleLeft < selectionRight + 1) {
                        rightHandleLeft = selectionRight + 1;
                        rightHandleRight = rightHandleLeft + handleWidth;
                    }
                    invalidate(); // 请求重新绘制
                }
                // Store the X of the event just handled, so the next move uses only its own delta.
                lastTouchX = currentX;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The dragged handle's value is read from its position, as no draw may have run
                // since the last move.
                if (draggingLeft) {
                    startDur = posToDur(selectionRight);
                }
                if (draggingRight) {
                    endDur = posToDur(rightHandleLeft);
                }
                // 重置拖动状态
                if(dragListener != null){
                    dragListener.onRangeChanged(startDur,endDur);
                }
                draggingLeft = false;
                draggingRight = false;

                // 允许父 View 拦截事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    /** The duration at track position x, clamped to 0..totalDur as onDraw does. */
    private int posToDur(float x) {
        float offset = x - DisplayUtil.dipToPx(22);
        if (offset < 0) {
            return 0;
        }
        return offset > pixelsPerSecond * 60 ? (int) totalDur : Math.round(totalDur * offset / (pixelsPerSecond * 60));
    }

    /**
     * Clamps a value above totalDur down to totalDur; a negative value passes through unchanged.
     */
    public void setEndDur(int endDur) {
        int showED = endDur;
        if(endDur > totalDur){
            showED = (int) totalDur;
        }
        setRange(startDur, showED);
    }

    /**
     * Resetting barHeight makes the next draw recompute the scale. With b false, the handles
     * return to both ends; with b true, they are placed from startDur/endDur.
     */
    public void setLoad(boolean b) {
        needsRefresh = b;
        this.barHeight = 0;
    }

    /**
     * Clamps negative values to 0; no upper limit is applied here.
     */
    public void setStartDur(int sdur) {
        if (sdur < 0) {
            sdur = 0;
        }
        setRange(sdur, endDur);
    }

    /**
     * Must be nonzero before a draw with needsRefresh set, since onDraw divides the durations by
     * it.
     */
    public void setTotalDur(long totalDur) {
        this.totalDur = totalDur;
        totalDurText = TimestampUtils.formatDuration(this.totalDur);
    }

    public WaveCutView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public WaveCutView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
