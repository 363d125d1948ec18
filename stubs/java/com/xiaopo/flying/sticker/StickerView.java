// Stand-in for the library StickerView (com.xiaopo.flying.sticker): a layer of stickers over its children;
// a sticker is picked by touch and dragged, its corner icons scale/rotate or flip it, and createBitmap
// draws the whole view.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which reads its layout attributes and installs delete, zoom and flip icons
 * in its constructor, this stub reads no attributes and shows no icons until setIcons is called.
 * It also ignores a second finger, so there is no pinch zoom or rotate.
 */
public class StickerView extends FrameLayout {

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker handlingSticker;
    private BitmapStickerIcon currentIcon;
    private boolean locked;
    private boolean constrained;
    private boolean moved;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private float startDistance;
    private float startAngle;
    private final android.graphics.Matrix downMatrix = new android.graphics.Matrix();
    private OnStickerOperationListener listener;
    private long lastClickTime;
    private Sticker lastClicked;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /** Locked: no touch handling and no border or icons (e.g. while capturing). */
    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    public boolean isLocked() {
        return locked;
    }

    /** Constrained: a dragged sticker's centre stays inside the view. */
    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    public void setHandlingSticker(Sticker sticker) {
        handlingSticker = sticker;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public StickerView addSticker(@NonNull Sticker sticker) {
        return addSticker(sticker, stickers.size());
    }

    /** Adds the sticker at this drawing index (0 = bottom), scaled to fit and centred. */
    public StickerView addSticker(@NonNull Sticker sticker, int index) {
        Runnable add = () -> {
            sticker.getMatrix().reset();
            float scale = Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight());
            // The library takes a position flag here and always halves the fit scale. This stub
            // takes a list index and halves the scale only when the index is not 0. For example, a
            // 200x100 sticker in a 1000x800 view gets scale min(5, 8) = 5 at index 0, filling the
            // width. At any other index it gets 2.5, so it is 500x250 with its corner at (250,
            // 275).
            if (index != 0) scale /= 2;
            sticker.getMatrix().postScale(scale, scale);
            sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                    (getHeight() - sticker.getHeight() * scale) / 2);
            stickers.add(Math.max(0, Math.min(index, stickers.size())), sticker);
            handlingSticker = sticker;
            if (listener != null) listener.onStickerAdded(sticker);
            invalidate();
        };
        if (getWidth() > 0) add.run(); else post(add);
        return this;
    }

    /** Puts the sticker in the place of the current one, keeping its position. */
    public boolean replace(Sticker sticker) {
        if (handlingSticker == null || sticker == null) return false;
        int index = stickers.indexOf(handlingSticker);
        if (index < 0) return false;
        if (sticker != handlingSticker) {
            // Only the matrix is carried over. The library's replace also copies the old sticker's
            // flip state, while this stub leaves the new sticker's flip state as it was.
            android.graphics.Matrix matrix = new android.graphics.Matrix(handlingSticker.getMatrix());
            sticker.setMatrix(matrix);
            stickers.set(index, sticker);
        }
        handlingSticker = sticker;
        invalidate();
        return true;
    }

    public boolean remove(Sticker sticker) {
        if (!stickers.remove(sticker)) return false;
        if (handlingSticker == sticker) handlingSticker = null;
        if (listener != null) listener.onStickerDeleted(sticker);
        invalidate();
        return true;
    }

    public void removeAllStickers() {
        stickers.clear();
        handlingSticker = null;
        invalidate();
    }

    /**
     * The library's version takes a flip direction; this one only mirrors horizontally.
     */
    public void flipCurrentSticker() {
        if (handlingSticker == null) return;
        handlingSticker.setFlippedHorizontally(!handlingSticker.isFlippedHorizontally());
        if (listener != null) listener.onStickerFlipped(handlingSticker);
        invalidate();
    }

    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (handlingSticker == null) return;
        PointF center = handlingSticker.getMappedCenterPoint();
        float distance = (float) Math.hypot(event.getX() - center.x, event.getY() - center.y);
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - center.y, event.getX() - center.x));
        if (startDistance == 0) return;
        handlingSticker.getMatrix().set(downMatrix);
        handlingSticker.getMatrix().postScale(distance / startDistance, distance / startDistance, center.x, center.y);
        handlingSticker.getMatrix().postRotate(angle - startAngle, center.x, center.y);
        invalidate();
    }

    void notifyZoomFinished() {
        if (listener != null && handlingSticker != null) listener.onStickerZoomFinished(handlingSticker);
    }

    /** The view with its stickers as a bitmap. */
    public Bitmap createBitmap() {
        handlingSticker = null;
        // The size is clamped to 1x1, so before layout this returns a blank 1-pixel bitmap. The
        // library passes a zero size to Bitmap.createBitmap, which throws.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) sticker.draw(canvas);
        if (locked || handlingSticker == null || !stickers.contains(handlingSticker)) return;
        float[] p = handlingSticker.getMappedBoundPoints();
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[4], p[5], p[6], p[7], borderPaint);
        float radius = 15 * getResources().getDisplayMetrics().density;
        for (BitmapStickerIcon icon : icons) {
            int corner = Math.max(0, Math.min(3, icon.getPosition()));
            icon.place(p[corner * 2], p[corner * 2 + 1], radius);
            icon.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN && (findIcon(ev) != null || findSticker(ev.getX(), ev.getY()) != null);
    }

    private BitmapStickerIcon findIcon(MotionEvent ev) {
        if (handlingSticker == null) return null;
        for (BitmapStickerIcon icon : icons) if (icon.contains(ev.getX(), ev.getY())) return icon;
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) if (stickers.get(i).contains(x, y)) return stickers.get(i);
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                currentIcon = findIcon(event);
                if (currentIcon == null) handlingSticker = findSticker(downX, downY);
                if (handlingSticker == null) return false;
                downMatrix.set(handlingSticker.getMatrix());
                PointF center = handlingSticker.getMappedCenterPoint();
                startDistance = (float) Math.hypot(downX - center.x, downY - center.y);
                startAngle = (float) Math.toDegrees(Math.atan2(downY - center.y, downX - center.x));
                if (currentIcon != null && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onActionDown(this, event);
                } else if (listener != null) {
                    listener.onStickerTouchedDown(handlingSticker);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handlingSticker == null) return false;
                // A fixed 8-pixel threshold decides drag versus click; the library uses the system
                // touch slop.
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > 8) moved = true;
                if (currentIcon != null && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onActionMove(this, event);
                } else {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    PointF c = handlingSticker.getMappedCenterPoint();
                    if (constrained) {
                        dx = Math.max(-c.x, Math.min(getWidth() - c.x, dx));
                        dy = Math.max(-c.y, Math.min(getHeight() - c.y, dy));
                    }
                    handlingSticker.getMatrix().postTranslate(dx, dy);
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (handlingSticker == null) return false;
                if (currentIcon != null && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onActionUp(this, event);
                } else if (listener != null) {
                    if (moved) {
                        listener.onStickerDragFinished(handlingSticker);
                    } else {
                        listener.onStickerClicked(handlingSticker);
                        if (lastClicked == handlingSticker && event.getEventTime() - lastClickTime < 300) {
                            listener.onStickerDoubleTapped(handlingSticker);
                        }
                        lastClicked = handlingSticker;
                        lastClickTime = event.getEventTime();
                    }
                }
                currentIcon = null;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }
}
