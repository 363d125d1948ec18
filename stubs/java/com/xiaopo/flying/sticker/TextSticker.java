// Stand-in for the library StickerView (com.xiaopo.flying.sticker): a sticker showing text laid out in a box.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {

    private final Context context;
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float maxTextSizePixels;
    private float minTextSizePixels;
    private StaticLayout staticLayout;
    private int width;
    private int height;

    public TextSticker(Context context) {
        this.context = context;
        drawable = new ColorDrawable(Color.TRANSPARENT);
        maxTextSizePixels = convertSpToPx(32);
        minTextSizePixels = convertSpToPx(6);
        textPaint.setTextSize(maxTextSizePixels);
        textPaint.setColor(Color.BLACK);
    }

    private float convertSpToPx(float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    public String getText() {
        return text;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    /** In sp. */
    public TextSticker setMaxTextSize(float size) {
        maxTextSizePixels = convertSpToPx(size);
        return this;
    }

    /** In sp. */
    public TextSticker setMinTextSize(float size) {
        minTextSizePixels = convertSpToPx(size);
        return this;
    }

    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    /** Lays the text out at the largest size between min and max, in a box sized to the text. */
    public TextSticker resizeText() {
        // The library starts at the maximum size and shrinks the text toward the minimum until it
        // fits the drawable's fixed bounds. This stub always uses the larger of the two sizes and
        // grows the box to fit the text instead. For example, a 32sp maximum at a scaled density
        // of 2 gives 64 px text and 16 px of padding on each side.
        float size = Math.max(minTextSizePixels, maxTextSizePixels);
        textPaint.setTextSize(size);
        int lineWidth = 0;
        for (String line : text.split("\n", -1)) lineWidth = Math.max(lineWidth, (int) Math.ceil(textPaint.measureText(line)));
        int padding = (int) (size / 4);
        width = Math.max(1, lineWidth + 2 * padding);
        staticLayout = new StaticLayout(text, textPaint, Math.max(1, lineWidth), alignment, 1f, 0f, false);
        height = staticLayout.getHeight() + 2 * padding;
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (staticLayout == null) resizeText();
        drawWithMatrix(canvas, drawable);
        canvas.save();
        canvas.concat(getMatrix());
        int padding = (width - staticLayout.getWidth()) / 2;
        canvas.translate(padding, (height - staticLayout.getHeight()) / 2f);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        if (staticLayout == null) resizeText();
        return width;
    }

    @Override
    public int getHeight() {
        if (staticLayout == null) resizeText();
        return height;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
