/*
 * Draws a horizontal scale: a baseline with five labelled ticks from 0.6X to 1.4X, and a round
 * thumb the user drags along it. Each measure pass stores the width and vertical center that
 * onDraw and onTouchEvent both read, and also moves the thumb back to the middle. setProgress only
 * records a percentage, and the next onDraw turns it into a thumb position. Dragging sets thumbX
 * directly, and on ACTION_UP the listener gets thumbX as a whole-number percentage of the width.
 */
package com.my.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qj.aicze.R;

import app.common.util.DensityUtil;

public class ScaleView extends View {

    private Context mContext;
    private Paint linePaint;
    private Paint textPaint;
    private Paint thumbPaint;
    /**
     * Pixel x of the thumb center, replaced by viewWidth/2 on every measure pass.
     */
    private int thumbX = 50 ;
    private boolean dragging;//正在拖动滑动按钮
    /**
     * Percentage waiting for onDraw to apply; -1 means nothing is pending.
     */
    private int pendingProgress = -1;

    /**
     * Both this and centerY are written only by the measure helpers and stay 0 until the first
     * measure pass.
     */
    private int viewWidth = 0;
    private int centerY = 0;

    private ProgressListener progressListener;

    public interface ProgressListener{

        /**
         * The value comes from integer division before it becomes a float, so it is always a whole
         * number.
         */
        void onProgressChanged(float progress);
    }

    public ScaleView(Context context) {
        super(context);
        this.mContext = context;
        initPaints();
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initPaints();
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initPaints();
    }

    /**
     * Every constructor calls this, so all three paints exist before the first draw; the two
     * colors come from app resources.
     */
    private void initPaints() {
        // 进度条画笔
        linePaint = new Paint();
        linePaint.setColor(mContext.getResources().getColor(R.color.speed_line));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4f);

        // 进度条文字画笔
        textPaint = new Paint();
        textPaint.setColor(mContext.getResources().getColor(R.color.speed_text));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(2f);
        textPaint.setTextSize(DensityUtil.dp2px(mContext,14f));

        //滑动按钮画笔
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStrokeWidth(4f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * AT_MOST and EXACTLY both keep the given size, because taking the min with Integer.MAX_VALUE
     * never changes it; UNSPECIFIED falls back to Integer.MAX_VALUE. Because thumbX is reset to
     * the middle here, any drag or applied progress is lost whenever the view is measured again.
     */
    private int measureWidth(int measureSpec) {
        int specModel = MeasureSpec.getMode(measureSpec);//当前的测量模式
        int specSize = MeasureSpec.getSize(measureSpec);//当前的宽度或者高度
        if (specModel == MeasureSpec.AT_MOST) {//假如在wrap_content模式下显示的宽度
            specSize = Math.min(Integer.MAX_VALUE, specSize);
        } else if (specModel == MeasureSpec.EXACTLY) {//假如在固定宽度或者match_parent 的情况下
        } else {
            specSize = Integer.MAX_VALUE;
        }
        viewWidth = specSize;
        thumbX = viewWidth/2;
        return specSize;
    }

    /**
     * UNSPECIFIED falls back to the suggested minimum height; centerY is half the result, so 120
     * gives 60.
     */
    private int measureHeight(int measureSpec) {
        int specModel = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specModel == MeasureSpec.AT_MOST) {
            specSize = Math.min(Integer.MAX_VALUE, specSize);
        } else if (specModel == MeasureSpec.EXACTLY) {
        } else {
            specSize = getSuggestedMinimumHeight();
        }
        centerY = specSize/2;
        return specSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        //绘制长线
        canvas.drawLine(10, centerY, viewWidth-10, centerY, linePaint);

        //绘制小短线
        int average = viewWidth/4 - 10;
        // Applies a setProgress value once: 30 on a width of 1000 gives thumbX 300, then the
        // marker is cleared so later frames keep any dragged position.
        if(pendingProgress != -1){
            thumbX = viewWidth * pendingProgress/100;
            pendingProgress = -1;
        }

        // Set every frame on the shared paint.
        textPaint.setTextSize(DensityUtil.dp2px(mContext,14f));
        // 刻度值
        String[] progressValue = {"0.6X","0.8X","1.0X","1.2X","1.4X"};
        // average is the tick gap. For a width of 1000 it is 240, so the loop draws ticks at x 10,
        // 250, 490 and 730, each rising 20 pixels above the line, with labels at 0, 228, 456 and
        // 684. The fifth tick goes at width-10 (990) and its label at width-95 (905).
        for(int i = 0;i < 4 ;i++){
            canvas.drawLine(10 + average*i, centerY, 10 + average*i, centerY-20, linePaint);
            canvas.drawText(progressValue[i], i*(average  - 12), centerY + DensityUtil.dp2px(mContext,28f), textPaint);
        }
        canvas.drawLine(viewWidth-10, centerY, viewWidth-10, centerY-20, linePaint);
        thumbPaint.setColor(mContext.getResources().getColor(R.color.speed_text));
        canvas.drawText(progressValue[4], viewWidth -95 , centerY + DensityUtil.dp2px(mContext,28f), textPaint);
        canvas.restore();

        //滑动按钮
        thumbPaint.setColor(Color.WHITE);
        // The thumb layers share thumbPaint, so each color is set just before its draw. The
        // setStrokeWidth(1f) below stays on the paint, so the 4f width from initPaints only
        // applies on the first frame.
        canvas.drawCircle(thumbX, centerY, 18, thumbPaint);
        thumbPaint.setColor(mContext.getResources().getColor(R.color.speed_outline));
        RectF oval = new RectF(thumbX, centerY, thumbX + 1, centerY + 1);
        thumbPaint.setStrokeWidth(1f);
        canvas.drawArc(oval,0,360,false,thumbPaint);

        thumbPaint.setColor(mContext.getResources().getColor(R.color.speed_line));
        canvas.drawCircle(thumbX, centerY, 20, thumbPaint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true at the end claims the whole gesture, so MOVE and UP keep arriving; a MOVE
        // with no DOWN before it is refused with false.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if(!dragging){
                    return false;
                }
                // The touch x is shifted 10 pixels left and then clamped. Past viewWidth it snaps
                // to viewWidth-5; below the DensityUtil.dp2px(mContext,10f) limit it snaps to the
                // smaller dp2px(mContext,1f) value.
                thumbX = (int)((event.getX() - 10));
                if(thumbX > viewWidth){
                    thumbX = viewWidth -5;//右侧留白
                }else if(thumbX < DensityUtil.dp2px(mContext,10f)){
                    thumbX = DensityUtil.dp2px(mContext,1f);//左侧留白
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if(progressListener != null){
                    // Integer math runs before the float conversion: thumbX 300 on width 1000
                    // reports 30.0, and 299 reports 29.0.
                    progressListener.onProgressChanged(thumbX * 100/viewWidth);
                }
        }
        return true;
    }

    /**
     * 设置进度
     */
    public void setProgress(int newProgress) {
        // Only stores the value; invalidate schedules onDraw, which converts it using the width at
        // that time.
        this.pendingProgress = newProgress;
        invalidate();
    }

    /**
     * 设置监听
     */
    public void setProgressListener(ProgressListener progressListener) {
        // May be null; ACTION_UP checks for null before calling it.
        this.progressListener = progressListener;
    }
}
