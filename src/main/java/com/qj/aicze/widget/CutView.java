/*
 * Crop-frame overlay: it keeps a rectangle (left, top, right, bottom) in view pixels, draws it
 * with a thirds grid and corner handles, and lets touch move or resize it. computeCutRect fits the
 * largest rectangle of the current aspect into the measured size and centers it. onMeasure runs it
 * only while rectWidth is 0, and postRefresh runs it again, so setAspect shows only after
 * postRefresh. A touch-down picks handles by thirds of the frame; each move then slides the frame,
 * resizes it freely, or for a fixed ratio resizes along one chosen edge and derives the other
 * side.
 */
package com.qj.aicze.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;

public class CutView extends View {
    // 是否处于图片边缘拖动的标志
    boolean leftEdgeDrag, rightEdgeDrag, topEdgeDrag, bottomEdgeDrag;
    /**
     * Handle flags record which outer third of the frame the touch-down hit on each axis; moving
     * means the middle cell was hit and the whole frame slides.
     */
    boolean leftHandle, rightHandle, topHandle, bottomHandle,moving;
    /**
     * Frame edges in view pixels; touch handling keeps them within 0..rectWidth and 0..rectHeight.
     */
    float left, right, top, bottom;
    /**
     * Measured view size captured by computeCutRect; it bounds all dragging and stays 0 until the
     * first computation.
     */
    private int rectWidth, rectHeight;
    private int handleStrokeWidth,gridStrokeWidth;
    /**
     * Touch position of the last applied move; each move's offset is measured from it.
     */
    float lastX, lastY;
    private Paint paint;
    //最小剪切大小
    private int minCutSize = ScreenUtils.dp2px(BaseApplication.getInstance(), 5f);
    //裁剪宽高比例， 默认 自由比例
    private float aspect = -1f;

    public CutView(Context context) {
        super(context);
        initPaint();
    }

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        // Dimension values are truncated to whole pixels.
        handleStrokeWidth = (int) getResources().getDimension(R.dimen.dp3);
        gridStrokeWidth = (int) getResources().getDimension(R.dimen.dp1);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
    }

    private void drawGrid(Canvas canvas, float left, float top, float right, float bottom) {
        // The thirds lines use a 1 px stroke, thinner than the frame border.
        paint.setStrokeWidth(1);
        float horizontalDistance = (right - left) / 3;
        canvas.drawLine(left + horizontalDistance, top, left + horizontalDistance, bottom, paint);
        canvas.drawLine(left + horizontalDistance * 2, top, left + horizontalDistance * 2, bottom, paint);
        float verticalDistance = (bottom - top) / 3;
        canvas.drawLine(left, top + verticalDistance, right, top + verticalDistance, paint);
        canvas.drawLine(left, top + verticalDistance * 2, right, top + verticalDistance * 2, paint);

        // Each corner gets an L of two minCutSize-long strokes; the horizontal arms reach half a
        // stroke width past the corner so the thick strokes meet squarely.
        paint.setStrokeWidth(handleStrokeWidth);
        //上左横
        canvas.drawLine(left - handleStrokeWidth / 2, top, left + minCutSize, top, paint);
        //上左纵
        canvas.drawLine(left, top, left, top + minCutSize, paint);
        //上右横
        canvas.drawLine(right + handleStrokeWidth / 2, top, right - minCutSize, top, paint);
        //上右纵
        canvas.drawLine(right, top, right, top + minCutSize, paint);
        //下左纵
        canvas.drawLine(left, bottom, left, bottom - minCutSize, paint);
        //下左横
        canvas.drawLine(left - handleStrokeWidth / 2, bottom, left + minCutSize, bottom, paint);
        //下右横
        canvas.drawLine(right + handleStrokeWidth / 2, bottom, right - minCutSize, bottom, paint);
        //下右纵
        canvas.drawLine(right, bottom, right, bottom - minCutSize, paint);
    }

    private void refreshLayout() {
        // The frame is recomputed from the current measured size before the layout request, so the
        // next draw shows it.
        computeCutRect();
        requestLayout();
    }

    private void computeCutRect(){
        rectWidth = getMeasuredWidth();
        rectHeight = getMeasuredHeight();
        // Free ratio covers the whole view.
        if (aspect == -1){
            left = top = 0;
            right = rectWidth;
            bottom = rectHeight;
        } else {
            // A target ratio wider than the view gives full width centered vertically, otherwise
            // full height centered horizontally. Example: in a 1000x500 view, aspect 16/9 (about
            // 1.78) is not above 2, so top is 0, bottom 500, width 888.9, left 55.6 and right
            // 944.4; aspect 4 gives width 1000, height 250 and top 125.
            if (aspect > rectWidth * 1f /rectHeight){
                left = 0;
                right = rectWidth;
                float offset = (rectHeight-rectWidth/aspect)/2;
                top = offset;
                bottom = offset + rectWidth/aspect;
            } else {
                top = 0;
                bottom = rectHeight;
                float offset = (rectWidth-rectHeight*aspect)/2;
                left = offset;
                right = offset + rectHeight*aspect;
            }
        }
    }

    //延迟刷新一次布局，使cut剪切框居中显示
    public void postRefresh() {
        // refreshLayout runs on the UI thread 100 ms later and uses whatever measured size the
        // view has by then.
        postDelayed(() -> refreshLayout(), 100);
    }

    public float[] getCutArr() {
        // Edges are in view pixels, relative to the area whose size getRectWidth and getRectHeight
        // return.
        return new float[]{left, top, right, bottom};
    }

    public int getRectHeight() {
        return rectHeight;
    }

    public int getRectWidth() {
        return rectWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border uses the grid stroke width; drawGrid then changes the stroke for its own
        // lines.
        paint.setStrokeWidth(gridStrokeWidth);
        canvas.drawRect(left, top, right, bottom, paint);
        drawGrid(canvas, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first measurement fills in the frame; later measures keep the user's frame, so
        // a size change needs postRefresh.
        if (rectWidth == 0){
            computeCutRect();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x, y, offsetX, offsetY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // A touch outside the frame sets no flag, so the moves that follow change nothing.
                if (lastX >= left && lastX <= right && lastY >= top && lastY <= bottom) {
                    // Each axis is split into thirds. For a frame 0..300 wide the zone is 100, so
                    // x = 50 is the left handle, x = 250 the right, and x = 150 neither; a touch
                    // in both middle thirds moves the frame.
                    int horizontalHandleSize = (int) ((right - left) / 3);
                    if (lastX >= left && lastX <= left + horizontalHandleSize) {
                        leftHandle = true;
                    } else if (lastX <= right && lastX >= right - horizontalHandleSize) {
                        rightHandle = true;
                    }
                    int verticalHandleSize = (int) ((bottom - top) / 3);
                    if (lastY >= top && lastY <= top + verticalHandleSize) {
                        topHandle = true;
                    } else if (lastY <= bottom && lastY >= bottom - verticalHandleSize) {
                        bottomHandle = true;
                    }
                    if (!leftHandle && !topHandle && !rightHandle && !bottomHandle){
                        moving = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                y= event.getY();
                // Offsets are relative to lastX and lastY, which advance whenever a step is
                // applied.
                offsetX = x- lastX;
                offsetY = y- lastY;
                //整体移动裁剪框
                if (moving){
                    left += offsetX;
                    right += offsetX;
                    top += offsetY;
                    bottom += offsetY;
                    // Each axis is undone on its own, so at a wall the frame still slides along
                    // the other axis.
                    if (left < 0 || right > rectWidth){
                        left -= offsetX;
                        right -= offsetX;
                    }
                    if (top < 0 || bottom > rectHeight){
                        top -= offsetY;
                        bottom -= offsetY;
                    }
                    invalidate();
                    lastX = x;
                    lastY = y;
                    return true;
                }else if (aspect == -1) {
                    if (leftHandle) {
                        left += offsetX;
                        if (left < 0) {
                            left = 0;
                        }
                        if (left > right - minCutSize*2){
                            left = right - minCutSize*2;
                        }
                    } else if (rightHandle) {
                        right = right + offsetX;
                        if (right > rectWidth){
                            right = rectWidth;
                        }
                        if (right < left + minCutSize*2){
                            right = left + minCutSize*2;
                        }
                    }
                    if (topHandle) {
                        top += offsetY;
                        if (top < 0) {
                            top = 0;
                        }
                        if (top > bottom - minCutSize*2){
                            top = bottom - minCutSize*2;
                        }

                    } else if (bottomHandle) {
                        bottom = bottom + offsetY;
                        if (bottom > rectHeight){
                            bottom = rectHeight;
                        }
                        if (bottom < top + minCutSize*2){
                            bottom = top + minCutSize*2;
                        }
                    }
                } else {
                    //处理固定比例 如 16:9 ,4:3
                    //是否边缘拖动
                    if (leftHandle && (topHandle || bottomHandle)){
                        if (!leftEdgeDrag && !topEdgeDrag && !bottomEdgeDrag){
                            float offX = Math.abs(offsetX);
                            float offY = Math.abs(offsetY);
                            if (offX > offY  && offX > 10){
                                leftEdgeDrag = true;
                            } else if (offX < offY && offY > 10){
                                if (topHandle){
                                    topEdgeDrag = true;
                                } else {
                                    bottomEdgeDrag = true;
                                }
                            }
                        }
                    } else if (rightHandle && (topHandle || bottomHandle)){
                        if (!rightEdgeDrag && !topEdgeDrag && !bottomEdgeDrag){
                            float offX = Math.abs(offsetX);
                            float offY = Math.abs(offsetY);
                            if (offX > offY  && offX > 10){
                                rightEdgeDrag = true;
                            } else if (offX < offY && offY > 10){
                                if (topHandle){
                                    topEdgeDrag = true;
                                } else {
                                    bottomEdgeDrag = true;
                                }
                            }
                        }
                    } else {
                        // A grab on a middle edge commits to that edge at once.
                        if ( leftHandle && !leftEdgeDrag ) {
                            leftEdgeDrag = true;
                        } else if ( rightHandle && !leftEdgeDrag ) {
                            rightEdgeDrag = true;
                        } else if (topHandle && !topEdgeDrag) {
                            topEdgeDrag = true;
                        } else if (bottomHandle && !bottomEdgeDrag){
                            bottomEdgeDrag = true;
                        }
                    }

                    // Left edge drives: the width follows the finger, height is width / aspect,
                    // and the vertical edges are placed from it. Example: aspect 2 and right 400
                    // with left dragged to 100 give width 300 and height 150; with topHandle and
                    // top 50, bottom becomes 200.
                    if (leftEdgeDrag){
                        left += offsetX;
                        if (left < 0){
                            left = 0;
                        }
                        //左移动 宽度增大
                        float cutWidth = right - left;
                        // The minimum side is enforced on the width first, then on the derived
                        // height, and left is moved back to match.
                        if (cutWidth < minCutSize * 2){
                            cutWidth = minCutSize*2;
                            left = right - cutWidth;
                        }
                        float cutHeight = cutWidth / aspect;
                        if (cutHeight < minCutSize * 2){
                            cutHeight = minCutSize*2;
                            left = right - cutHeight * aspect;
                        }
                        // The side opposite the grabbed corner stays anchored; with no vertical
                        // handle the height change is split evenly, so going from 100 to 150 gives
                        // offY -25, moving top up and bottom down by 25.
                        if (topHandle) {
                            bottom = top + cutHeight;
                        } else if (bottomHandle) {
                            top = bottom - cutHeight;
                        } else {
                            float offY = (bottom - top - cutHeight)/2;
                            top = top + offY;
                            bottom = bottom - offY;
                        }
                        // If the new height spills past a vertical bound, it is pinned there and
                        // the width is recomputed from the remaining height, moving left so the
                        // ratio still holds.
                        if (top < 0){
                            top = 0;
                            bottom = cutHeight;
                            if (cutHeight > rectHeight){
                                bottom = rectHeight;
                            }
                            left = right - bottom*aspect;
                        } else if (bottom > rectHeight){
                            bottom = rectHeight;
                            top = bottom - cutHeight;
                            if (top < 0){
                                top = 0;
                            }
                            left = right - (bottom - top) * aspect;
                        }
                        invalidate();
                        lastX = x;
                        lastY = y;
                        return true;
                    }
                    // Mirror of the left-edge case: left stays anchored and right follows the
                    // finger.
                    if (rightEdgeDrag){
                        right += offsetX;
                        if (right > rectWidth){
                            right = rectWidth;
                        }
                        //右移动 宽度增大
                        float cutWidth = right - left;
                        if (cutWidth < minCutSize * 2){
                            cutWidth = minCutSize*2;
                            right = left + cutWidth;
                        }
                        float cutHeight = cutWidth / aspect;
                        if (cutHeight < minCutSize * 2){
                            cutHeight = minCutSize*2;
                            right = left + cutHeight * aspect;
                        }
                        if (topHandle) {
                            bottom = top + cutHeight;
                        } else if (bottomHandle) {
                            top = bottom - cutHeight;
                        } else {
                            float offY = (bottom - top - cutHeight)/2;
                            top = top + offY;
                            bottom = bottom - offY;
                        }
                        if (top < 0){
                            top = 0;
                            bottom = cutHeight;
                            if (cutHeight > rectHeight){
                                bottom = rectHeight;
                            }
                            right = left + bottom * aspect;
                        } else if (bottom > rectHeight){
                            bottom = rectHeight;
                            top = bottom - cutHeight;
                            if (top < 0){
                                top = 0;
                            }
                            right = left + (bottom - top) * aspect;
                        }
                        invalidate();
                        lastX = x;
                        lastY = y;
                        return true;
                    }
                    // Top edge drives: the height follows the finger, width is height * aspect,
                    // and any horizontal spill is pinned to the view and corrected by recomputing
                    // top from the anchored bottom.
                    if (topEdgeDrag){
                        top += offsetY;
                        if (top < 0){
                            top = 0;
                        }
                        //上移 高度增大
                        float cutHeight = bottom - top;
                        if (cutHeight < minCutSize * 2){
                            cutHeight = minCutSize*2;
                            top = bottom - cutHeight;
                        }
                        float cutWidth = cutHeight * aspect;
                        if (cutWidth < minCutSize * 2){
                            cutWidth = minCutSize*2;
                            top = bottom - cutWidth / aspect;
                        }
                        if (leftHandle) {
                            right = left + cutWidth;
                        } else if (rightHandle) {
                            left = right - cutWidth;
                        } else {
                            float offX = (right - left - cutWidth)/2;
                            left = left + offX;
                            right = right - offX;
                        }
                        if (left < 0){
                            left = 0;
                            right = cutWidth;
                            if (cutWidth > rectWidth){
                                right = rectWidth;
                            }
                            top = bottom - right / aspect;
                        } else if (right > rectWidth){
                            right = rectWidth;
                            left = right - cutWidth;
                            if (left < 0){
                                left = 0;
                                cutWidth = rectWidth;
                            }
                            top = bottom - cutWidth / aspect;
                        }
                        invalidate();
                        lastX = x;
                        lastY = y;
                        return true;
                    }
                    // Mirror of the top-edge case: top stays anchored and bottom follows the
                    // finger.
                    if (bottomEdgeDrag){
                        bottom += offsetY;
                        if (bottom > rectHeight){
                            bottom = rectHeight;
                        }
                        //下移 高度增大
                        float cutHeight = bottom - top;
                        if (cutHeight < minCutSize*2){
                            cutHeight = minCutSize*2;
                            bottom = top + cutHeight;
                        }
                        float cutWidth = cutHeight * aspect;
                        if (cutWidth < minCutSize*2){
                            cutWidth = minCutSize*2;
                            bottom = top + cutWidth / aspect;
                        }
                        if (leftHandle) {
                            right = left + cutWidth;
                        } else if (rightHandle) {
                            left = right - cutWidth;
                        } else {
                            float offX = (right - left - cutWidth)/2;
                            left = left + offX;
                            right = right - offX;
                        }
                        if (left < 0){
                            left = 0;
                            right = cutWidth;
                            if (cutWidth > rectWidth){
                                right = rectWidth;
                            }
                            bottom = top + right / aspect;
                        } else if (right > rectWidth){
                            right = rectWidth;
                            left = right - cutWidth;
                            if (left < 0){
                                left = 0;
                                cutWidth = rectWidth;
                            }
                            bottom = top + cutWidth / aspect;
                        }
                        invalidate();
                        lastX = x;
                        lastY = y;
                    }
                    //尚未确定拖动方向时不更新触点，使偏移量累积
                    return true;
                }
                // Free-ratio resizing and touches that hit no handle end here; the touch point
                // advances even when no flag is set.
                invalidate();
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Every flag is cleared so the next gesture picks its handles afresh.
                leftHandle = rightHandle = topHandle = bottomHandle = moving =false;
                leftEdgeDrag = rightEdgeDrag =topEdgeDrag =bottomEdgeDrag = false;
                break;
        }
        // All events are consumed, including ACTION_DOWN, which keeps the following MOVE events
        // coming to this view.
        return true;
    }

    public void setAspect(float aspect) {
        // Only stores the ratio; the frame changes at the next computeCutRect, for example through
        // postRefresh.
        this.aspect = aspect;
    }
}
