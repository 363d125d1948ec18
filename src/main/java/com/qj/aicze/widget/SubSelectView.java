/*
 * Overlay on a video in which the user marks the subtitle areas to erase: frames drawn over the
 * picture, each moved by dragging inside it and resized by dragging its lower right corner. It
 * starts with one frame over the lower band of the picture; in multi-region mode a touch outside
 * every frame adds another there, and leaving that mode keeps the first frame only. The frames
 * are handed on in the video's own pixels: x, y, width, height each.
 */
package com.qj.aicze.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SubSelectView extends View {
    private static final int MAX_REGIONS = 4;
    private final List<RectF> regions = new ArrayList<>();
    private final Paint fill = new Paint();
    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean multiRegionMode = false;
    private RectF dragging;
    private boolean resizing;
    private float lastX, lastY;

    public SubSelectView(Context context) {
        this(context, null);
    }

    public SubSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(Color.argb(60, 255, 69, 106));
        stroke.setColor(Color.rgb(255, 69, 106));
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setMultiRegionMode(boolean multiRegionMode) {
        this.multiRegionMode = multiRegionMode;
        if (!multiRegionMode && regions.size() > 1) {
            regions.subList(1, regions.size()).clear();
        }
        invalidate();
    }

    /** Each frame as {x, y, width, height} in the pixels of a video of the given size. */
    public List<float[]> getCutRectListInVideoPixel(int videoWidth, int videoHeight) {
        List<float[]> list = new ArrayList<>();
        if (getWidth() == 0 || getHeight() == 0) {
            return list;
        }
        float sx = (float) videoWidth / getWidth();
        float sy = (float) videoHeight / getHeight();
        for (RectF r : regions) {
            list.add(new float[]{r.left * sx, r.top * sy, r.width() * sx, r.height() * sy});
        }
        return list;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (regions.isEmpty() && w > 0 && h > 0) {
            regions.add(new RectF(w * 0.05f, h * 0.75f, w * 0.95f, h * 0.9f));
        } else if (oldw > 0 && oldh > 0) {
            for (RectF r : regions) {
                r.set(r.left * w / oldw, r.top * h / oldh, r.right * w / oldw, r.bottom * h / oldh);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (RectF r : regions) {
            canvas.drawRect(r, fill);
            canvas.drawRect(r, stroke);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float corner = 24 * getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = null;
                for (RectF r : regions) {
                    if (Math.abs(x - r.right) < corner && Math.abs(y - r.bottom) < corner) {
                        dragging = r;
                        resizing = true;
                    } else if (r.contains(x, y)) {
                        dragging = r;
                        resizing = false;
                    }
                }
                if (dragging == null && multiRegionMode && regions.size() < MAX_REGIONS) {
                    float w = getWidth() * 0.3f, h = getHeight() * 0.1f;
                    dragging = new RectF(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
                    clamp(dragging);
                    regions.add(dragging);
                    resizing = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    if (resizing) {
                        dragging.right = Math.max(dragging.left + corner, Math.min(getWidth(), x));
                        dragging.bottom = Math.max(dragging.top + corner, Math.min(getHeight(), y));
                    } else {
                        dragging.offset(x - lastX, y - lastY);
                    }
                    clamp(dragging);
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** Keeps the frame inside the view. */
    private void clamp(RectF r) {
        r.offset(Math.max(0, -r.left) - Math.max(0, r.right - getWidth()), Math.max(0, -r.top) - Math.max(0, r.bottom - getHeight()));
        r.intersect(0, 0, getWidth(), getHeight());
    }
}
