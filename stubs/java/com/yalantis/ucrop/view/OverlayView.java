// Stand-in for the library uCrop 2.2.x (com.yalantis.ucrop): dims the image outside the crop frame and draws
// the frame.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class OverlayView extends View {

    private final RectF cropRect = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public OverlayView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    void setCropRect(RectF rect) {
        cropRect.set(rect);
        invalidate();
    }

    public RectF getCropViewRect() {
        return cropRect;
    }

    /**
     * Only the dimming and the frame are drawn here; uCrop's own overlay also draws a crop grid by
     * default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        path.reset();
        path.addRect(cropRect, Path.Direction.CW);
        canvas.clipOutPath(path);
        canvas.drawColor(Color.argb(0x8C, 0, 0, 0));
        canvas.restore();
        canvas.drawRect(cropRect, framePaint);
    }
}
