/*
 * A full-width dialog with a text field that is prefilled from content when the dialog is created.
 * OK passes the field's current text to the optional callback and then closes. Cancel closes
 * without calling it.
 */
package com.qj.aicze.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.qj.aicze.R;
import com.qj.aicze.callback.StringCallback;

/** Edits a text (the teleprompter's script): OK hands the edited text to the callback, cancel keeps the old one. */
public class EditDialog extends Dialog {
    /**
     * Must be set before the dialog is first shown; onCreate reads it once, so a later setContent
     * does not change an already created dialog.
     */
    private String content = "";
    private StringCallback callback;

    public EditDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCallback(StringCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText input = findViewById(R.id.input_et);
        input.setText(content);
        findViewById(R.id.cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.ok_tv).setOnClickListener(v -> {
            if (callback != null) {
                // The text is passed as typed, untrimmed and possibly empty.
                callback.onResult(input.getText().toString());
            }
            // The dialog closes on OK even when no callback was set.
            dismiss();
        });
    }
}
