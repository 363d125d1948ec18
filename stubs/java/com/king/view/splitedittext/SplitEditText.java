// Stand-in for the library SplitEditText (com.king.view.splitedittext): a code input drawn as separate boxes,
// one character each, telling the listener of each change and when all boxes are filled.
package com.king.view.splitedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Draws one box per allowed character, outlines the next box to fill in the text color, and
 * reports each change and each full input.
 */
public class SplitEditText extends AppCompatEditText {

    private int maxLength = 6;
    private OnTextInputListener listener;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public SplitEditText(Context context) {
        this(context, null);
    }

    public SplitEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        // Only android:maxLength is read from XML; spacing, border width and colors are fixed
        // here, where the library takes them from its own attributes.
        if (attrs != null) {
            maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", maxLength);
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        setCursorVisible(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        boxPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                if (listener == null) return;
                String text = s.toString();
                listener.onTextInputChanged(text, text.length());
                if (text.length() >= maxLength) listener.onTextInputCompleted(text);
            }
        });
    }

    public void setOnTextInputListener(OnTextInputListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 8 * getResources().getDisplayMetrics().density;
        float width = (getWidth() - gap * (maxLength - 1)) / maxLength;
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        CharSequence text = getText() == null ? "" : getText();
        for (int i = 0; i < maxLength; i++) {
            float left = i * (width + gap);
            box.set(left + 1, 1, left + width - 1, getHeight() - 1);
            boxPaint.setColor(i == text.length() ? getCurrentTextColor() : Color.GRAY);
            canvas.drawRect(box, boxPaint);
            if (i < text.length()) {
                float y = box.centerY() - (textPaint.ascent() + textPaint.descent()) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), y, textPaint);
            }
        }
    }

    public interface OnTextInputListener {
        void onTextInputChanged(String text, int length);

        void onTextInputCompleted(String text);
    }
}
