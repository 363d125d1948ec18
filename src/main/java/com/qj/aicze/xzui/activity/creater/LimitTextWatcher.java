/*
 * Watches the custom text box of an option-grid row, reading its settings and views through the
 * TableItemClickListener that created it. Each change clamps numeric input to the limit, refreshes
 * the length counter for non-numeric rows and stores the text in the activity's values at the
 * row's promptIndex.
 */
package com.qj.aicze.xzui.activity.creater;

import android.text.Editable;
import android.text.TextWatcher;

class LimitTextWatcher implements TextWatcher {
    final TableItemClickListener listener;

    LimitTextWatcher(TableItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // With limit 100, "150" is replaced by "100" and the cursor moves to the end. Empty or
        // non-numeric text makes parseLong throw; the exception is caught and the text is left
        // alone.
        if (listener.info.isNumber && listener.info.limit > 0) {
            try {
                long inputNum = Long.parseLong(charSequence.toString());
                if (inputNum > listener.info.limit) {
                    listener.text.setText("" + (long) listener.info.limit);
                    listener.text.setSelection(listener.text.getText().length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!listener.info.isNumber) {
            listener.sizeView.setText(listener.text.getText().toString().length() + "/" + listener.info.limit);
        }
        listener.activity.values.set(listener.info.promptIndex, listener.text.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
