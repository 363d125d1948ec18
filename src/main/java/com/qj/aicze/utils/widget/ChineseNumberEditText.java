/*
 * An EditText that can cap its length: every constructor installs a text watcher that, when
 * maxLength is positive and exceeded, shows a toast, cuts the text back to maxLength and puts the
 * cursor at the end, then reports the length to an optional listener. filterInputText keeps only
 * the characters accepted by the checkers.
 */
package com.qj.aicze.utils.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.qj.aicze.mixin.ToastHelper;
import com.qj.baseutils.Base64Util.CharTypeUtils;

import chinese.text.checker.core.ChineseCharChecker;

public class ChineseNumberEditText extends AppCompatEditText  implements ToastHelper{
    
    /**
     * A value of zero or below turns the cap off, so the default of -1 means no limit.
     */
    private int maxLength=-1;
    OnEditListener onEditListener;

    public ChineseNumberEditText(Context context) {
        super(context);
        init();
    }

    public ChineseNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChineseNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each character is kept if any one of the four checks accepts it, in input order; a toast is
     * shown once for every rejected character, so several rejected characters give several toasts.
     */
    private String filterInputText(String inputText) {
        StringBuilder filteredText = new StringBuilder();
        for (int i = 0; i < inputText.length(); i++) {
            char c = inputText.charAt(i);
            if (ChineseCharChecker.isChinese(inputText.charAt(i)) || CharTypeUtils.isNumeric(String.valueOf(inputText.charAt(i)))|| CharTypeUtils.isChinesePunctuation(inputText.charAt(i))|| CharTypeUtils.isEnglishPunctuation(inputText.charAt(i))) {
                filteredText.append(c);
            } else {
                showTextToast("\u4ec5\u652f\u6301\u8f93\u5165\u6c49\u5b57\uff0c\u6570\u5b57\u53ca\u6807\u70b9\u7b26\u53f7");
            }
        }
        return filteredText.toString();
    }

    private void init() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with maxLength 5, pasting text that makes 8 characters keeps the first
                // 5; the setText call runs this watcher again, but the length is then 5, so the
                // branch is skipped.
                if (maxLength>0 && getText().toString().length()>maxLength){
                    showTextToast("\u6700\u591a\u8f93\u5165"+maxLength+"\u4e2a\u5b57\u7b26");
                    setText(getText().toString().substring(0,maxLength));
                    // setText resets the selection, so the cursor is moved to the end again.
                    setSelection(getText().toString().length());
                }

                // This runs after any truncation, so the listener gets the capped length; after a
                // truncation it is called once from the nested pass and once from this one.
                if (onEditListener!=null)
                    onEditListener.onLength(getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public int getMaxLength() {
        return maxLength;
    }

    /**
     * The new cap only applies on the next text change; text already in the field is not trimmed
     * here.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public interface OnEditListener{
        void onLength(int length);
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }
}
