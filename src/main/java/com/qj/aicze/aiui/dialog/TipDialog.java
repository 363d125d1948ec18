/*
 * One-button notice: a title, a message and a button whose label, background, text colour and
 * click listener the caller sets with setButton (0 keeps the default background or colour).
 */
package com.qj.aicze.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qj.aicze.R;

/**
 * Reuses the two-button confirm layout as a one-button notice. Until setButton supplies a
 * listener, the remaining button only closes the dialog.
 */
public class TipDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final TextView buttonView;

    public TipDialog(Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_confirm_message);
        titleView = findViewById(R.id.m_title_tv);
        messageView = findViewById(R.id.m_message_tv);
        buttonView = findViewById(R.id.m_confirm_tv);
        // Hides the cancel button so only the confirm button remains.
        findViewById(R.id.m_cancel_tv).setVisibility(View.GONE);
        buttonView.setOnClickListener(v -> dismiss());
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // A null or empty title hides the title row, so the message sits at the top.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setButton(CharSequence text, int backgroundRes, int textColorRes, View.OnClickListener listener) {
        buttonView.setText(text);
        if (backgroundRes != 0) {
            buttonView.setBackgroundResource(backgroundRes);
        }
        if (textColorRes != 0) {
            // The colour resource id is resolved against the dialog's context before it is
            // applied.
            buttonView.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        }
        // A supplied listener replaces the default dismissal, so that listener must dismiss the
        // dialog itself if it should close. Passing null restores the plain close.
        buttonView.setOnClickListener(listener != null ? listener : v -> dismiss());
    }
}
