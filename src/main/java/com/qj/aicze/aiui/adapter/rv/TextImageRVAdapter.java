/*
 * TextImageRVAdapter: the 9:16 picture pages of the graphic-picture screen. Each page is the page's
 * text (TextBean.title) drawn over the page style (updateBean): a background colour, picture or
 * cropped file with a dark veil of the style's alpha, an optional headline (mTextBean) and the text
 * in the style's size, spacing, margins, colour and font. The same drawing gives a page's bitmap
 * for saving, and the same text layout is what Utils.splitTextForTextViews2 cuts pages by.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TextImageRVAdapter extends RecyclerView.Adapter<TextImageRVAdapter.PageHolder> {
    private final Context context;
    private List<TextBean> items = new ArrayList<>();
    private TextBean style = new TextBean();
    private int previewWidth;
    private int previewHeight;

    public TextImageRVAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TextBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void updateBean(TextBean style) {
        this.style = style;
    }

    /** One page drawn into a bitmap of the preview size; null before the size is known. */
    public Bitmap getItemBitmap(RecyclerView recyclerView, int position) {
        if (previewWidth <= 0 || previewHeight <= 0 || position >= items.size()) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
        drawPage(context, new Canvas(bitmap), items.get(position).title, style, previewWidth, previewHeight);
        return bitmap;
    }

    /** The text paint of a style: size and letter spacing from it, over the given paint. */
    public static TextPaint textPaint(TextPaint base, int fontSize, int fontInterval, String fontPath) {
        TextPaint paint = new TextPaint(base);
        paint.setAntiAlias(true);
        paint.setTextSize(Utils.dip2px(fontSize > 0 ? fontSize : 16));
        paint.setLetterSpacing(fontInterval / 100f);
        if (!TextUtils.isEmpty(fontPath) && new File(fontPath).exists()) {
            paint.setTypeface(Typeface.createFromFile(fontPath));
        }
        return paint;
    }

    /** The laid-out text of a style for a page of the given width (its margins taken off). */
    public static StaticLayout textLayout(CharSequence text, TextPaint paint, TextBean style, int pageWidth) {
        int width = Math.max(1, pageWidth - Utils.dip2px(style.left) - Utils.dip2px(style.right));
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setLineSpacing(Utils.dip2px(style.lineInterval), 1f)
                .build();
    }

    /** The headline of a style laid out across a page, or null when the style has none. */
    public static StaticLayout headLayout(TextPaint base, TextBean style, int pageWidth) {
        TextBean head = style.mTextBean;
        if (head == null || TextUtils.isEmpty(head.text)) {
            return null;
        }
        TextPaint paint = textPaint(base, head.fontSize > 0 ? head.fontSize : (style.fontSize > 0 ? style.fontSize : 16) * 3 / 2,
                head.fontInterval, style.fontPath);
        paint.setFakeBoldText(true);
        int width = Math.max(1, pageWidth - Utils.dip2px(style.left) - Utils.dip2px(style.right));
        return StaticLayout.Builder.obtain(head.text, 0, head.text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(Utils.dip2px(head.lineInterval), 1f)
                .build();
    }

    /** Where the text starts under the top margin and the headline. */
    public static int textTop(StaticLayout head, TextBean style) {
        int top = Utils.dip2px(style.top);
        return head == null ? top : top + head.getHeight() + Utils.dip2px(style.lineInterval + 8);
    }

    static int parseColor(String color, int fallback) {
        try {
            return TextUtils.isEmpty(color) ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    static void drawPage(Context context, Canvas canvas, String text, TextBean style, int width, int height) {
        Drawable background = null;
        if (!TextUtils.isEmpty(style.imgUrl)) {
            background = Drawable.createFromPath(style.imgUrl);
        } else if (style.imgId > 0) {
            background = ContextCompat.getDrawable(context, style.imgId);
        }
        if (background != null) {
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        } else {
            canvas.drawColor(parseColor(style.colorStr, Color.WHITE));
        }
        if (style.alpha > 0) {
            canvas.drawColor(Color.argb(Math.round(Math.min(1f, style.alpha) * 255), 0, 0, 0));
        }
        TextPaint paint = textPaint(new TextPaint(), style.fontSize, style.fontInterval, style.fontPath);
        paint.setColor(parseColor(style.fontColorStr, 0xFF222222));
        StaticLayout head = headLayout(paint, style, width);
        if (head != null) {
            head.getPaint().setColor(paint.getColor());
            canvas.save();
            canvas.translate(Utils.dip2px(style.left), Utils.dip2px(style.top));
            head.draw(canvas);
            canvas.restore();
        }
        canvas.save();
        canvas.translate(Utils.dip2px(style.left), textTop(head, style));
        textLayout(text == null ? "" : text, paint, style, width).draw(canvas);
        canvas.restore();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PageView page = new PageView(context);
        int margin = Utils.dip2px(10);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(previewWidth, previewHeight);
        params.rightMargin = margin;
        page.setLayoutParams(params);
        return new PageHolder(page);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        holder.page.text = items.get(position).title;
        holder.page.getLayoutParams().width = previewWidth;
        holder.page.getLayoutParams().height = previewHeight;
        holder.page.invalidate();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class PageView extends View {
        String text;

        PageView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            drawPage(context, canvas, text, style, getWidth(), getHeight());
        }
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final PageView page;

        PageHolder(PageView page) {
            super(page);
            this.page = page;
        }
    }
}
