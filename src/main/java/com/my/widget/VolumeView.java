/*
 * Draws a horizontal slider with five labelled ticks and a layered round thumb. While the thumb is
 * dragged, it turns the position into an integer value and reports it through VolumeListener along
 * with the string set by setType. Measuring stores the width and a line position one third of the
 * way down. onDraw derives tickSpacing from the width, and onTouchEvent uses that same tickSpacing
 * to decide which band of the scale the thumb is in, so the mapping depends on a draw having run
 * first. Each ACTION_MOVE reports a value, and ACTION_UP or ACTION_CANCEL reports that the touch
 * ended.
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

import androidx.annotation.Nullable;

import com.qj.aicze.R;

import app.common.util.TimeTagPattern;
import app.common.util.DensityUtil;

public class VolumeView extends View {

    Context context;
    private Paint linePaint;
    private Paint textPaint;
    /**
     * Pixel gap between ticks. onDraw writes it and onTouchEvent reads it; it is 0 until the first
     * draw.
     */
    int tickSpacing;
    private Paint thumbPaint;

    private int viewWidth = 0;
    private int centerY = 0;

    /**
     * The starting value 50 is also what measureWidth checks to decide whether the thumb still
     * needs its first placement.
     */
    private int  thumbX = 50 ;
    private boolean touched;//正在拖动滑动按钮
    /**
     * When this equals "enable", onTouchEvent refuses every event.
     */
    private String touchMode;//滑动控制
    private int pendingProgress = -1;

    private VolumeListener valueListener;
    /**
     * Last value computed during a drag, kept between move events.
     */
    int value;
    private String type;


    public interface VolumeListener{
        /**
         * Called on every accepted move event, even when the value has not changed.
         */
        void onValueChanged(String type,int progress);

        void onTouchEnd();
    }

    public VolumeView(Context context) {
        // Both shorter constructors delegate down to the three-argument one, so init runs exactly
        // once per instance.
        this(context, null);
    }

    public VolumeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    private void init() {
        // 进度条画笔
        linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(R.color.delay_line));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4f);

        // 进度条文字画笔
        textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.delay_text));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(2f);
        textPaint.setTextSize(DensityUtil.dp2px(context,14f));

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

    //测量View的宽，在onMeasure调用
    private int measureWidth(int measureSpec) {
        int specModel = MeasureSpec.getMode(measureSpec);//当前的测量模式
        int specSize = MeasureSpec.getSize(measureSpec);//当前的宽度或者高度
        if (specModel == MeasureSpec.AT_MOST) {//假如在wrap_content模式下显示的宽度
            specSize = Math.min(Integer.MAX_VALUE, specSize);
        } else if (specModel == MeasureSpec.EXACTLY) {//假如在固定宽度或者match_parent 的情况下
        } else {
            specSize = Integer.MAX_VALUE;
        }
        // Recenters only while thumbX equals 50: width 1000 gives 980*2/4+10 = 500, the x of the
        // middle tick. A thumb that happens to sit at 50 when the view is measured again is
        // recentered the same way.
        viewWidth = specSize;
        if(thumbX == 50){
            thumbX = (viewWidth-20) * 2/4 + 10;
        }
        return specSize;
    }

    /**
     * UNSPECIFIED takes the larger of the given size and the suggested minimum. centerY is one
     * third of the result, so 150 gives 50.
     */
    private int measureHeight(int measureSpec) {
        int specModel = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specModel == MeasureSpec.AT_MOST) {
            specSize = Math.min(Integer.MAX_VALUE, specSize);
        } else if (specModel == MeasureSpec.EXACTLY) {
        } else {
            specSize = Math.max(specSize, getSuggestedMinimumHeight());
        }
        centerY = specSize/3;
        return specSize;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        //绘制长线
        canvas.drawLine(14, centerY, viewWidth-14, centerY, linePaint);

        //绘制小短线
        tickSpacing = viewWidth/4 - 7;
        if(pendingProgress != -1){
            thumbX = viewWidth * pendingProgress/100;
            pendingProgress = -1;
        }

        // Text size is set to 12dp here on every frame, replacing the 14dp from init.
        textPaint.setTextSize(DensityUtil.dp2px(context,12f));
        // 刻度值
        String[] progressValue = {"0倍","0.5倍","1倍","10倍","20倍"};
        // With width 1000, tickSpacing is 243, so ticks fall at 14, 257, 500, 743 and 986; the
        // last one matches the line's right end at width-14. Labels sit at i*(tickSpacing-5),
        // giving 0, 238, 476 and 714, while the last uses i*(tickSpacing-12), giving 924, which
        // pulls it further left.
        for(int i = 0;i < 5 ;i++){
            canvas.drawLine(14 + tickSpacing *i, centerY, 14 + tickSpacing*i, centerY-20, linePaint);
            if(i == 4){
                canvas.drawText(progressValue[i], i * (tickSpacing  - 12), centerY + DensityUtil.dp2px(context,18f), textPaint);
            }else{
                canvas.drawText(progressValue[i], i * (tickSpacing  - 5), centerY + DensityUtil.dp2px(context,18f), textPaint);
            }
        }
        canvas.restore();

        //滑动按钮
        thumbPaint.setColor(Color.parseColor("#eeeeee"));
        // Discs are drawn from the largest radius to the smallest (19.5, 18, 13), so each smaller
        // one covers the middle of the one before and leaves a ring. The stroke width is 4 from
        // init on the first frame and 1 afterwards, because the setStrokeWidth(1f) below stays on
        // the shared paint.
        canvas.drawCircle(thumbX, centerY, 19.5f, thumbPaint);

        thumbPaint.setColor(Color.parseColor("#ffffff"));
        canvas.drawCircle(thumbX, centerY, 18, thumbPaint);

        thumbPaint.setColor(Color.parseColor("#ffffff"));
        RectF oval = new RectF(thumbX -10, centerY, thumbX, centerY + 1);
        thumbPaint.setStrokeWidth(1f);
        canvas.drawArc(oval,0,360,false,thumbPaint);

        thumbPaint.setColor(Color.parseColor("#DF514F"));
        canvas.drawCircle(thumbX, centerY, 13, thumbPaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // This check runs before the switch, so a refused DOWN never sets touched.
        if( "enable".equals(touchMode)){
            return false;
        }

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                touched = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if(!touched){
                    return false;
                }
                // The touch x is shifted 10 pixels left and clamped between
                // DensityUtil.dp2px(context,10f) and viewWidth-22; for width 1000 the upper limit
                // is 978.
                thumbX = (int)((event.getX() - 10));
                if(thumbX > viewWidth - 22){
                    thumbX = viewWidth - 22;//右侧留白
                }else if(thumbX < DensityUtil.dp2px(context,10f)){
                    thumbX = DensityUtil.dp2px(context,10f);//左侧留白
                }

                // 按所在刻度区间把滑动位置换算成数值
                if(thumbX < 1 * tickSpacing){
                    // Bands split at 1, 2 and 3 times tickSpacing and at 4*tickSpacing+10. Each
                    // band takes thumbX's offset from the band start, passes it through
                    // TimeTagPattern.divide with tickSpacing and the band's constant (5, 5, 90,
                    // 100), then adds the band base (0, 5, 10, 100) and truncates to int. Beyond
                    // the last band, value is fixed at 200. With tickSpacing 243 and thumbX 600,
                    // the third band applies: offset 114, base 10.
                    float temp = TimeTagPattern.divide(tickSpacing+"","5",2);
                    value = (int) TimeTagPattern.divide(thumbX+"",temp+"",2);
                }else if(thumbX < 2 * tickSpacing){
                    float temp = TimeTagPattern.divide(tickSpacing+"","5",2);
                    value = (int) (TimeTagPattern.divide((thumbX-tickSpacing)+"",temp+"",2) + 5f);
                }else if(thumbX < 3 * tickSpacing){
                    float temp = TimeTagPattern.divide(tickSpacing+"","90",2);
                    value = (int) (TimeTagPattern.divide((thumbX-2*tickSpacing)+"",temp+"",2) + 10f);
                }else if(thumbX < 4 * tickSpacing + 10){
                    float temp = TimeTagPattern.divide(tickSpacing+"","100",2);
                    value = (int) (TimeTagPattern.divide((thumbX-3*tickSpacing)+"",temp+"",2) + 100f);
                }else{
                    value = 200;
                }

                // type is whatever setType last stored and is passed as is, null included.
                if(valueListener!=null){
                    valueListener.onValueChanged(type,value);

                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL both end the drag, so a later MOVE without a new DOWN is refused.
                touched = false;
                if(valueListener!= null){
                    valueListener.onTouchEnd();
                }
        }
        return true;
    }

    public void setProgressListener(VolumeListener progressListener) {
        this.valueListener = progressListener;
    }

    /**
     * Any string other than "enable", null included, leaves touch handling on.
     */
    public void setEnbleTouch(String enable) {
        this.touchMode = enable;
    }

    /**
     * Stored only to be passed as the first argument of onValueChanged.
     */
    public void setType(String s) {
        type = s;
    }

}
