package com.qj.aicze.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import com.qj.aicze.callback.CompletionListener;

import java.util.Collections;

/**
 * The frame over the camera preview that shows where the camera focuses: startFocus draws it
 * around the touched point, asks the camera to focus on that area, and tells the listener once the
 * camera has answered. resetFocus takes the frame away.
 */
public class OverCameraView extends View {
    private static final int HALF_SIZE = 100;
    private final Paint paint = new Paint();
    private Rect frame;
    private boolean focusing;

    public OverCameraView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void startFocus(Camera camera, Camera.AutoFocusCallback callback, float x, float y,
                           CompletionListener listener) {
        if (focusing) {
            return;
        }
        focusing = true;
        frame = new Rect((int) x - HALF_SIZE, (int) y - HALF_SIZE, (int) x + HALF_SIZE, (int) y + HALF_SIZE);
        invalidate();
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0 && getWidth() > 0 && getHeight() > 0) {
                // Camera areas run from -1000 to 1000 on both axes.
                Rect area = new Rect(toArea(frame.left, getWidth()), toArea(frame.top, getHeight()),
                        toArea(frame.right, getWidth()), toArea(frame.bottom, getHeight()));
                parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
                camera.setParameters(parameters);
            }
            camera.autoFocus((success, cam) -> {
                callback.onAutoFocus(success, cam);
                listener.onComplete();
            });
        } catch (RuntimeException e) {
            focusing = false;
            listener.onComplete();
        }
    }

    private static int toArea(int position, int size) {
        return Math.max(-1000, Math.min(1000, position * 2000 / size - 1000));
    }

    public void setFoucuing(boolean focusing) {
        this.focusing = focusing;
    }

    public void resetFocus() {
        frame = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame != null) {
            canvas.drawRect(frame, paint);
        }
    }
}
