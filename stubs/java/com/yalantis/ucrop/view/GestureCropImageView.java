// Stand-in for the library uCrop 2.2.x (com.yalantis.ucrop): an image that is moved and pinched under a
// crop frame of the target aspect ratio; cropAndSaveImage writes the framed part to the output Uri.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.InputStream;
import java.io.OutputStream;

public class GestureCropImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final RectF cropRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private Uri outputUri;
    private float targetAspectRatio;
    private boolean rotateEnabled = true;
    private boolean scaleEnabled = true;
    private float maxScaleMultiplier = 10f;
    private float minScale = 1f;
    private float lastX;
    private float lastY;
    private OverlayView overlayView;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!scaleEnabled) return false;
                float current = currentScale();
                float factor = Math.max(minScale / current, Math.min(detector.getScaleFactor(), minScale * maxScaleMultiplier / current));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    void setOverlayView(OverlayView overlayView) {
        this.overlayView = overlayView;
    }

    /** Loads the image to crop and remembers where the crop goes. */
    public void setImageUri(Uri imageUri, Uri outputUri) {
        this.outputUri = outputUri;
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        setImageBitmap(bitmap);
        if (targetAspectRatio == 0 && bitmap != null) targetAspectRatio = bitmap.getWidth() / (float) bitmap.getHeight();
        layoutCrop();
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        layoutCrop();
    }

    public boolean isRotateEnabled() {
        return rotateEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public float getMaxScaleMultiplier() {
        return maxScaleMultiplier;
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        this.maxScaleMultiplier = maxScaleMultiplier;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    /** Nothing animates in this stand-in: moves are applied at once. */
    public void cancelAllAnimations() {
    }

    /** Moves and scales the image so that it covers the whole crop frame. */
    public void setImageToWrapCropBounds() {
        if (bitmap == null) return;
        RectF image = imageRect();
        float scale = Math.max(cropRect.width() / image.width(), cropRect.height() / image.height());
        if (scale > 1f) {
            matrix.postScale(scale, scale, cropRect.centerX(), cropRect.centerY());
            image = imageRect();
        }
        float dx = 0;
        float dy = 0;
        if (image.left > cropRect.left) dx = cropRect.left - image.left;
        if (image.right < cropRect.right) dx = cropRect.right - image.right;
        if (image.top > cropRect.top) dy = cropRect.top - image.top;
        if (image.bottom < cropRect.bottom) dy = cropRect.bottom - image.bottom;
        matrix.postTranslate(dx, dy);
        apply();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutCrop();
    }

    private void layoutCrop() {
        if (getWidth() == 0 || getHeight() == 0) return;
        float ratio = targetAspectRatio > 0 ? targetAspectRatio : 1f;
        float pad = 16 * getResources().getDisplayMetrics().density;
        float w = getWidth() - 2 * pad;
        float h = getHeight() - 2 * pad;
        if (w / h > ratio) w = h * ratio; else h = w / ratio;
        cropRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        if (overlayView != null) overlayView.setCropRect(cropRect);
        if (bitmap != null) {
            minScale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
            matrix.reset();
            matrix.postScale(minScale, minScale);
            matrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * minScale / 2,
                    cropRect.centerY() - bitmap.getHeight() * minScale / 2);
            apply();
        }
    }

    private RectF imageRect() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void apply() {
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    apply();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setImageToWrapCropBounds();
                break;
            default:
                break;
        }
        return true;
    }

    /** Cuts the framed part out of the image on a worker thread, writes it to the output Uri and calls back on the main thread. */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (bitmap == null || outputUri == null) {
            callback.onCropFailure(new IllegalStateException("no image to crop"));
            return;
        }
        setImageToWrapCropBounds();
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF source = new RectF(cropRect);
        inverse.mapRect(source);
        final Bitmap image = bitmap;
        new Thread(() -> {
            try {
                int x = Math.max(0, Math.round(source.left));
                int y = Math.max(0, Math.round(source.top));
                int w = Math.min(image.getWidth() - x, Math.round(source.width()));
                int h = Math.min(image.getHeight() - y, Math.round(source.height()));
                Bitmap cropped = Bitmap.createBitmap(image, x, y, w, h);
                if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0
                        && (w > maxResultImageSizeX || h > maxResultImageSizeY)) {
                    float scale = Math.min(maxResultImageSizeX / (float) w, maxResultImageSizeY / (float) h);
                    cropped = Bitmap.createScaledBitmap(cropped, Math.round(w * scale), Math.round(h * scale), true);
                }
                final int width = cropped.getWidth();
                final int height = cropped.getHeight();
                try (OutputStream out = "file".equals(outputUri.getScheme()) ? new java.io.FileOutputStream(outputUri.getPath())
                        : getContext().getContentResolver().openOutputStream(outputUri)) {
                    cropped.compress(format, quality, out);
                }
                main.post(() -> callback.onBitmapCropped(outputUri, x, y, width, height));
            } catch (Exception | OutOfMemoryError e) {
                main.post(() -> callback.onCropFailure(e));
            }
        }, "ucrop").start();
    }
}
