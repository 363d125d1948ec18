/*
 * An EditText that can cap its length, cutting over-long text and showing a toast, and that
 * reports the current length to a listener and to a counter view. Every constructor adds one
 * TextWatcher, which drives both tasks. onTextChanged enforces the cap and notifies the listener,
 * then afterTextChanged refreshes the counter. The setters for the cap, the counter view and the
 * listener can be called at any time and take effect on the next text change.
 */
package com.qj.aicze.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.qj.aicze.view.LoadingView;
import com.qj.baseutils.Base64Util.CharTypeUtils;
import chinese.text.checker.core.ChineseCharChecker;

public class ChineseNumberEditText extends AppCompatEditText implements LoadingView {

    private TextView countView;

    /**
     * Zero or any negative value disables the cap; -1 is the unset state.
     */
    private int maxLength = -1;

    public int getMaxLength() {
        return maxLength;
    }

    public ChineseNumberEditText(Context context) {
        super(context);
        addLengthWatcher();
    }

    public ChineseNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addLengthWatcher();
    }

    public ChineseNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addLengthWatcher();
    }

    public void setCountTextView(TextView textNumber) {
        countView = textNumber;
    }

    private void addLengthWatcher() {

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (maxLength > 0) {
                    if (getText().toString().length() > maxLength) {
                        showToast("最多输入" + maxLength + "个字符");
                        // With maxLength 5 and 7 characters entered, the text is cut to its first
                        // 5. setText runs this watcher again, but the new length equals maxLength,
                        // so no second cut happens. setSelection then puts the cursor at the end,
                        // because setText resets it.
                        String maxTextString = getText().toString().substring(0, maxLength);
                        setText(maxTextString);
                        ChineseNumberEditText.this.setSelection(ChineseNumberEditText.this.getText().toString().length());
                    }
                }

                // Runs after any truncation, so the listener sees the capped length.
                if (lengthListener != null) {
                    lengthListener.onTextLengthChanged(ChineseNumberEditText.this.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (countView != null && getText() != null) {
                    // Shows the length over the cap, e.g. 3/10; with no cap set it shows 3/-1.
                    countView.setText((ChineseNumberEditText.this.getText().toString().length() + "/" + maxLength));
                }
            }
        });
    }

    // Keeps only Chinese characters, digits and punctuation.
    private String filterInput(String text) {
        StringBuilder builderText = new StringBuilder();

        // Checks each character on its own and shows one toast per rejected character, so three
        // rejected characters give three toasts.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (ChineseCharChecker.isChinese(text.charAt(i)) || CharTypeUtils.isNumeric(String.valueOf(text.charAt(i))) || CharTypeUtils.isChinesePunctuation(text.charAt(i)) || CharTypeUtils.isEnglishPunctuation(text.charAt(i))) {
                builderText.append(c);
            } else {
                showToast("仅支持输入汉字，数字及标点符号");
            }
        }

        return builderText.toString();
    }

    TextLengthListener lengthListener;

    public void setOnEditListener(TextLengthListener lengthListener) {
        this.lengthListener = lengthListener;
    }

    /**
     * Affects only later edits; text already longer than the new cap stays until it changes.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public interface TextLengthListener {
        void onTextLengthChanged(int length);
    }

    /** The length listener under the name of the utils.widget copy of this class. */
    public interface OnEditListener extends TextLengthListener {
        void onLength(int length);

        @Override
        default void onTextLengthChanged(int length) {
            onLength(length);
        }
    }

}
