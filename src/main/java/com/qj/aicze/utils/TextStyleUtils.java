/*
 * Colours the first occurrence of a part of a TextView's text.
 */
package com.qj.aicze.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextStyleUtils {

    /**
     * This colours with whatever colour is passed in. Because the text is rebuilt from toString(),
     * any spans the view already had are dropped.
     */
    public static void setTextColorRed(TextView textView, String part, int color) {
        String text = textView.getText().toString();
        int start = text.indexOf(part);
        // When the part is absent, the view's text is left as it was.
        if (start < 0) {
            return;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
