/*
 * getTextSpan wraps the text in a SpannableString and, for each SpanInfo, finds the first
 * occurrence of its subText. Entries that are empty or not found are skipped. On the match it lays
 * a pixel size and bold when asked. It then adds either a clickable span that paints the entry's
 * colour and underline, or a plain colour span. Spans from entries that cover the same range stack
 * on each other.
 */
package com.qj.aicze.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Styles parts of a text: each SpanInfo names a piece of the text and gives it a size (px), a
 * colour, an optional click action, bold and underline. StreamEditText marks code blocks with it.
 */
public class TextColorSizeHelper {

    /**
     * This holds one styling request. A textSize of 0 or less keeps the text's own size, and
     * underline only has an effect when clickableSpan is set.
     */
    public static class SpanInfo {
        public final String subText;
        public final int textSize;
        public final int textColor;
        public final ClickableSpan clickableSpan;
        public final boolean bold;
        public final boolean underline;

        public SpanInfo(String subText, int textSize, int textColor, ClickableSpan clickableSpan, boolean bold, boolean underline) {
            this.subText = subText;
            this.textSize = textSize;
            this.textColor = textColor;
            this.clickableSpan = clickableSpan;
            this.bold = bold;
            this.underline = underline;
        }
    }

    public static SpannableString getTextSpan(Context context, String text, List<SpanInfo> items) {
        SpannableString span = new SpannableString(text);
        for (SpanInfo info : items) {
            if (info.subText == null || info.subText.isEmpty()) continue;
            // Only the first occurrence is styled, so two entries with the same subText both land
            // on the same range.
            int start = text.indexOf(info.subText);
            if (start < 0) continue;
            int end = start + info.subText.length();
            if (info.textSize > 0) span.setSpan(new AbsoluteSizeSpan(info.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (info.bold) span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (info.clickableSpan != null) {
                final SpanInfo item = info;
                // The wrapper forwards clicks but replaces the drawing, so the colour and
                // underline come from the SpanInfo rather than from the wrapped span's link style.
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        item.clickableSpan.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(item.textColor);
                        ds.setUnderlineText(item.underline);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Without a click action only the colour is applied, and underline is ignored.
                span.setSpan(new ForegroundColorSpan(info.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
