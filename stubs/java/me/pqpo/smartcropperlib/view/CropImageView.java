// Stand-in for the library SmartCropper (me.pqpo.smartcropperlib): shows the picture with four draggable
// corner points; crop() straightens the quadrilateral they enclose into a rectangle.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import me.pqpo.smartcropperlib.SmartCropper;

public class CropImageView extends AppCompatImageView {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private Point[] cropPoints;
    /** Whether setCropPoints framed the picture that setImageToCrop is given next. */
    private boolean cropPointsGiven;
    private boolean autoScanEnable = true;
    private int dragging = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        linePaint.setColor(Color.rgb(0x00, 0xFF, 0xFF));
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setAutoScanEnable(boolean autoScanEnable) {
        this.autoScanEnable = autoScanEnable;
    }

    public void setCropPoints(Point[] cropPoints) {
        this.cropPoints = cropPoints;
        cropPointsGiven = true;
        invalidate();
    }

    public Point[] getCropPoints() {
        return cropPoints;
    }

    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        if (bitmap != null && (autoScanEnable || !cropPointsGiven)) {
            cropPoints = autoScanEnable ? SmartCropper.scan(bitmap) : new Point[]{new Point(0, 0),
                    new Point(bitmap.getWidth(), 0), new Point(bitmap.getWidth(), bitmap.getHeight()), new Point(0, bitmap.getHeight())};
        }
        cropPointsGiven = false;
        invalidate();
    }

    /** The part inside the four points, straightened to a rectangle. */
    public Bitmap crop() {
        if (bitmap == null || cropPoints == null || cropPoints.length < 4) return bitmap;
        Point[] p = cropPoints;
        int width = (int) Math.max(distance(p[0], p[1]), distance(p[3], p[2]));
        int height = (int) Math.max(distance(p[0], p[3]), distance(p[1], p[2]));
        if (width <= 0 || height <= 0) return bitmap;
        Matrix matrix = new Matrix();
        float[] src = {p[0].x, p[0].y, p[1].x, p[1].y, p[2].x, p[2].y, p[3].x, p[3].y};
        float[] dst = {0, 0, width, 0, width, height, 0, height};
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The picture is straightened here with an Android perspective matrix drawn onto a canvas,
        // whereas the library's crop passes the bitmap and the points to its native OpenCV code.
        new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    /**
     * Maps the picture's pixels to the view. The image matrix is built for the drawable, whose
     * intrinsic size is the bitmap's scaled by the screen's density over the bitmap's.
     */
    private Matrix toViewMatrix() {
        Matrix matrix = new Matrix(getImageMatrix());
        Drawable drawable = getDrawable();
        if (drawable != null) {
            matrix.preScale((float) drawable.getIntrinsicWidth() / bitmap.getWidth(),
                    (float) drawable.getIntrinsicHeight() / bitmap.getHeight());
        }
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    /** The points on the view, as x, y pairs in their order, through one matrix. */
    private float[] toView(Point[] points) {
        float[] xy = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            xy[2 * i] = points[i].x;
            xy[2 * i + 1] = points[i].y;
        }
        toViewMatrix().mapPoints(xy);
        return xy;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the outline and the corner circles are drawn here, whereas the library's view can
        // also shade the area outside the outline, draw guide lines and show a magnifier while a
        // point is dragged.
        if (bitmap == null || cropPoints == null || cropPoints.length < 4) return;
        float radius = 8 * getResources().getDisplayMetrics().density;
        float[] xy = toView(cropPoints);
        for (int i = 0; i < 4; i++) {
            int next = (i + 1) % 4;
            canvas.drawLine(xy[2 * i], xy[2 * i + 1], xy[2 * next], xy[2 * next + 1], linePaint);
            canvas.drawCircle(xy[2 * i], xy[2 * i + 1], radius, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropPoints == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = -1;
                float best = 48 * getResources().getDisplayMetrics().density;
                float[] shown = toView(cropPoints);
                for (int i = 0; i < cropPoints.length; i++) {
                    float d = (float) Math.hypot(shown[2 * i] - event.getX(), shown[2 * i + 1] - event.getY());
                    if (d < best) {
                        best = d;
                        dragging = i;
                    }
                }
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging < 0) return false;
                Matrix inverse = new Matrix();
                toViewMatrix().invert(inverse);
                float[] xy = {event.getX(), event.getY()};
                inverse.mapPoints(xy);
                cropPoints[dragging] = new Point(Math.max(0, Math.min(bitmap.getWidth(), (int) xy[0])),
                        Math.max(0, Math.min(bitmap.getHeight(), (int) xy[1])));
                invalidate();
                return true;
            default:
                dragging = -1;
                return true;
        }
    }
}
