/*
 * Draws a 40-bar waveform strip with two draggable handle bitmaps and turns the handle positions
 * into a start and end time within totalDuration. onMeasure records the exact view size, and
 * onDraw uses it to work out the bar geometry. onDraw places the handles either from setRange
 * (when needsLayout is set) or at the view edges (when centerY is 0). Each draw maps the handle
 * pixels back to times in startTime and endTime, which ACTION_UP reports to the DragListener. Call
 * setTotalDur before the view draws with a range. The handle rects only exist after the first
 * onDraw, so touches rely on a prior draw.
 */
package com.qj.aicze.widget;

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
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.TimestampUtils;

public class WaveCutView extends View {
    /**
     * onDraw uses the literal 40 in its layout and time math rather than this field, so the two
     * values must stay equal.
     */
    private final int segmentCount = 40; // 分成多少份
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    private Paint bgPaint;
    private Paint paint;
    private TextPaint textPaint;
    private float segmentWidth; // 每一份的宽
    /**
     * Set to two thirds of segmentWidth, so each bar is drawn one third of a segment wide and the
     * rest is gap.
     */
    private float thumbWidth; // 音轨条之间的空隙宽

    /**
     * Eight heights reused cyclically, so the 40 bars repeat this pattern five times.
     */
    private int[] barHeights; // 每个音频条的高度
    private int centerY;
    String zeroTime = "00:00";
    String totalDurationText; // 总时长
    /**
     * Seeded by setRange, then overwritten on every onDraw from the handle positions, in the same
     * unit as totalDuration.
     */
    int startTime;
    int endTime;
    int viewWidth;
    int viewHeight;
    private int handleWidth; // 左右拖动把手的宽
    /**
     * Handle edges in pixels. onDraw reads these to lay out the handles and onTouchEvent rewrites
     * them.
     */
    float leftHandleLeft;
    float leftHandleRight;
    float rightHandleLeft;
    float rightHandleRight;
    RectF leftHandleRect;
    RectF rightHandleRect;
    float lastTouchX;
    boolean draggingLeft;
    boolean draggingRight;
    /**
     * When true, the next onDraw places the handles from startTime and endTime instead of at the
     * edges.
     */
    boolean needsLayout=false;
    long totalDuration;
    Context context;

    public WaveCutView(Context context) {
        super(context);
        init(context);
    }

    public WaveCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaveCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        barHeights = new int[]{
                Utils.dip2px(context, 26), Utils.dip2px(context, 18), Utils.dip2px(context, 18), Utils.dip2px(context, 18),
                Utils.dip2px(context, 18), Utils.dip2px(context, 18), Utils.dip2px(context, 26),
                Utils.dip2px(context, 38)};

        paint = new Paint();
        textPaint = new TextPaint();
        textPaint.setTextSize(Utils.dip2px(context, 12)); //设置文字大小
        textPaint.setColor(Color.parseColor("#666666"));//设置画笔颜色
        handleWidth = Utils.dip2px(context, 17); // 设置左右把手的宽

        leftBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.cut_rect_left); // 左边框
        rightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.cut_rect_right); // 右边框

        bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor("#303030"));
    }

    private float measureTextWidth(String text) {
        return textPaint.measureText(text);
    }

    /**
     * Does not invalidate, so the range only shows on a later draw while needsLayout is still set.
     */
    public void setRange(int start, int end) {
        this.startTime = start;
        this.endTime = end;
        needsLayout = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needsLayout) {
            // The bottom 20dp is kept free for the time labels, so the bars are centred in the
            // remaining height.
            centerY = (viewHeight - Utils.dip2px(this.context, 20)) / 2;
            // The usable track is the width minus both handles and 12dp, split into 40 segments.
            // For a 1000px view at density 1: (1000-34-12)/40 gives about 23.85px.
            segmentWidth = Utils.div(((viewWidth - handleWidth * 2 - Utils.dip2px(this.context, 12)) + ""), "40", 2);
            thumbWidth = Utils.div((segmentWidth * 2) + "", "3", 2);
            // Maps a time onto the track, which starts at 22dp. With a 23.85px segment, start 30
            // and total 120: 954*30/120+22 = 260.5. The left handle then spans 243.5 to 260.5, so
            // it sits just left of the mapped point.
            leftHandleLeft = (segmentWidth * 40 * startTime) / totalDuration + Utils.dip2px(this.context, 22);
            leftHandleRight = leftHandleLeft;
            rightHandleLeft = (segmentWidth * 40 * endTime) / totalDuration + Utils.dip2px(this.context, 22);
            rightHandleRight = rightHandleLeft + handleWidth;
            leftHandleLeft -= handleWidth;
            needsLayout = false;
        } else if (centerY == 0) {
            centerY = (viewHeight - Utils.dip2px(this.context, 20)) / 2;
            segmentWidth = Utils.div(((viewWidth - handleWidth * 2 - Utils.dip2px(this.context, 12)) + ""), "40", 2);
            thumbWidth = Utils.div((segmentWidth * 2) + "", "3", 2);
            leftHandleLeft = 0;
            leftHandleRight = leftHandleLeft + handleWidth;
            rightHandleLeft = viewWidth - handleWidth;
            rightHandleRight = viewWidth;
        }
        paint.setAntiAlias(true);  // 设置抗锯齿
        paint.setStyle(Paint.Style.STROKE); // 空心矩形框
        paint.setColor(Color.parseColor("#303030")); // 音轨背景色
        paint.setStrokeWidth(Utils.dip2px(this.context, 0.5f));
        RectF r = new RectF();
        r.left = 0;
        r.top = 0;
        r.right = viewWidth;
        r.bottom = viewHeight - Utils.dip2px(this.context, 20);
        canvas.drawRoundRect(r, Utils.dip2px(this.context, 2), Utils.dip2px(this.context, 2), bgPaint); // 圆角矩形背景
        // A fresh Paint is used as the fill paint for the bars.
        paint = new Paint();
        // 绘制最左端的音轨条
        if (leftHandleLeft >= Utils.dip2px(this.context, 22)) { // 如果起点在切掉的区域就显示灰色
            paint.setColor(Color.GRAY);
        } else {
            paint.setColor(Color.parseColor("#06CEBD"));
        }
        RectF rectF = new RectF(Utils.dip2px(this.context, 22), centerY - Utils.dip2px(this.context, 19), Utils.dip2px(this.context, 22) + segmentWidth - thumbWidth, centerY + Utils.dip2px(this.context, 19));
        canvas.drawRoundRect(rectF, (segmentWidth - thumbWidth) / 2, (segmentWidth - thumbWidth) / 2, paint);
        // 渲染音轨
        for (int i = 1; i < segmentCount + 1; i++ ) {
            int imod = (i - 1) % barHeights.length; // 音轨高度按数组循环取值
            float left = (segmentWidth * i + Utils.dip2px(this.context, 22)); // 左边坐标
            if (leftHandleLeft >= left || left >= rightHandleRight) { // 选中区外置灰色
                paint.setColor(Color.GRAY);
                RectF rectFBar = new RectF(left, centerY - barHeights[imod] / 2, segmentWidth + left - thumbWidth, centerY + barHeights[imod] / 2);
                canvas.drawRoundRect(rectFBar, left / 2, left / 2, paint);
            } else {
                paint.setColor(Color.parseColor("#06CEBD")); // 选中区是主题色
                RectF rectFBar = new RectF(left, centerY - barHeights[imod] / 2, segmentWidth + left - thumbWidth, centerY + barHeights[imod] / 2);
                canvas.drawRoundRect(rectFBar, left / 2, left / 2, paint);
            }
        }
        // Inverse of the placement mapping, using the left handle's right edge. 260.5px gives
        // 120*(260.5-22)/954 = 30.
        float startSec = totalDuration * (leftHandleRight - Utils.dip2px(this.context, 22)) / (segmentWidth * 40);
        String startString = TimestampUtils.formatTime((long) startSec);
        float startTimeTextWidth = measureTextWidth(startString);
        // A handle left of the track origin clamps the start to 0. At the initial edge layout,
        // leftHandleRight is handleWidth (17px), which is below 22, so the start is 0.
        if (leftHandleRight < Utils.dip2px(this.context, 22)) {
            startTime = 0;
            canvas.drawText("00:00", leftHandleRight - startTimeTextWidth / 2, viewHeight - Utils.dip2px(this.context, 5), textPaint); // 不到长度居中
        } else {
            startTime = (int) startSec;
            canvas.drawText(startString + "", (leftHandleRight - leftHandleLeft - startTimeTextWidth) / 2 + leftHandleLeft, viewHeight - Utils.dip2px(this.context, 5), textPaint); // 超过长度居中
        }
        // The end time is read from the right handle's left edge with the same mapping.
        float secondEnd = totalDuration * (rightHandleLeft - Utils.dip2px(this.context, 22)) / (segmentWidth * 40); // 22dp为前边距
        String endString = TimestampUtils.formatTime((long) secondEnd);
        float endTextWidth = measureTextWidth(endString);
        // Past the track end, the end time clamps to totalDuration. At the initial layout, 1000-17
        // = 983 exceeds 22+954 = 976, so the full duration is selected.
        if (rightHandleLeft > Utils.dip2px(this.context, 22) + segmentWidth * 40) {
            String timeStamp = TimestampUtils.formatTime(totalDuration);
            endTime = (int) totalDuration;
            canvas.drawText(timeStamp + "", rightHandleLeft - endTextWidth / 2, viewHeight - Utils.dip2px(this.context, 5), textPaint);
        } else {
            endTime = (int) secondEnd;
            canvas.drawText(endString + "", (rightHandleRight - rightHandleLeft - endTextWidth) / 2 + rightHandleLeft, viewHeight - Utils.dip2px(this.context, 5), textPaint);
        }
        paint.setColor(Color.WHITE);
        // Rebuilt on every draw. onTouchEvent hit-tests and drags against these rects, so a touch
        // before the first draw finds them null.
        leftHandleRect = new RectF();
        leftHandleRect.set(leftHandleLeft, 0, leftHandleRight, viewHeight - Utils.dip2px(this.context, 20));
        canvas.drawBitmap(leftBitmap, null, leftHandleRect, paint);
        rightHandleRect = new RectF();
        rightHandleRect.set(rightHandleLeft, 0, rightHandleRight, viewHeight - Utils.dip2px(this.context, 20));
        canvas.drawBitmap(rightBitmap, null, rightHandleRect, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int MeasureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureWidthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        }
        int MeasureHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureHeightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        }
        // 设置布局的大小，注意：一定要调用这个方法
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                // The hit zone extends one handle width beyond each side of the handle. Both flags
                // can be set at once, and MOVE then favours the left handle.
                if (lastTouchX > leftHandleRect.left - handleWidth && lastTouchX < leftHandleRect.right + handleWidth) {
                    draggingLeft = true;
                }
                if (lastTouchX > rightHandleRect.left - handleWidth && lastTouchX < rightHandleRect.right + handleWidth) {
                    draggingRight = true;
                }
                // 告诉父View不拦截子View的事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float diffX = x - lastTouchX;
                if (draggingLeft) { // 移动左边
                    // The new position is the current one shifted by the movement since the
                    // previous event.
                    leftHandleLeft = leftHandleLeft + diffX;
                    leftHandleRight = leftHandleRight + diffX;
                    if (leftHandleLeft < 0) { // 最大滑动边界
                        leftHandleLeft = 0;
                        leftHandleRight = handleWidth;
                    }
                    // Once the gap to the right handle falls below two gap widths, the handle
                    // snaps back to three. With a 15.9px gap, the trigger is 31.8px and the snap
                    // distance is 47.7px.
                    if (leftHandleRight > rightHandleLeft - thumbWidth * 2) { // 起始位置滑过头了
                        // 与右把手保持3个空隙宽的距离
                        leftHandleRight = rightHandleLeft - thumbWidth * 3;
                        leftHandleLeft = leftHandleRight - handleWidth;
                    }
                    invalidate();
                } else if (draggingRight) { // 移动右边
                    rightHandleLeft = rightHandleLeft + diffX;
                    rightHandleRight = rightHandleRight + diffX;
                    // The right handle is clamped so its outer edge never passes the view width.
                    if (rightHandleRight > viewWidth) { // 不越界
                        rightHandleRight = viewWidth;
                        rightHandleLeft = rightHandleRight - handleWidth;
                    }
                    // Mirror of the left-handle rule, measured from leftHandleRight.
                    if (rightHandleLeft < leftHandleRight + thumbWidth * 2) { // 终止位置滑过头了
                        // 与左把手保持3个空隙宽的距离
                        rightHandleLeft = leftHandleRight + thumbWidth * 3;
                        rightHandleRight = rightHandleLeft + handleWidth;
                    }
                    invalidate();
                }
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 松手时回填范围
                if (dragListener != null) {
                    dragListener.onRangeChanged(startTime, endTime);
                }
                // 重置状态
                draggingLeft = false;
                draggingRight = false;
                // 允许父View继续处理事件
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Consuming every event keeps the MOVE and UP events coming to this view after DOWN.
        return true;
    }

    private DragListener dragListener;

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public interface DragListener {
        void onRangeChanged(int startTime, int endTime);
    }

    /**
     * Zeroing centerY forces onDraw to rebuild the geometry. With load true, the range from
     * setRange is applied; with false, the handles reset to the edges.
     */
    public void setLoad(boolean load) {
        needsLayout = load;
        centerY=0;
    }

    /**
     * This value is the divisor in every time-to-pixel mapping in onDraw, so it must be nonzero
     * and set before the range is laid out.
     */
    public void setTotalDur(long l) {
        totalDuration = l;
        totalDurationText = TimestampUtils.formatTime(l);
    }

}
