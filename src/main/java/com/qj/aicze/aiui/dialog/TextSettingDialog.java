/*
 * TextSettingDialog: bottom dialog of the graphic-picture screen for the headline over every page:
 * its text, size, letter and line spacing, each change told at once to the Listener.
 */
package com.qj.aicze.aiui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.SeekBar;

import com.qj.aicze.R;

/**
 * Unlike FontSettingDialog, the bars here report raw progress with no offset and have no labels.
 * Every Listener method is abstract, so a listener must implement all four.
 */
public class TextSettingDialog {

    public interface Listener {
        void onFontSizeChanged(int progress);

        void onFontIntervalChanged(int interval);

        void onLineIntervalChanged(int interval);

        void onTextChanged(String text);
    }

    public static class Builder extends BottomDialog.Builder<Builder> {
        private Listener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_text_setting);
            setOnClickListener(R.id.iv_close, (dialog, view) -> dialog.dismiss());
            // The second argument selects the callback: 0 is font size, 1 is letter spacing, and
            // any other value is line spacing.
            bar(R.id.sb_font_size, 0);
            bar(R.id.sb_font_interval, 1);
            bar(R.id.sb_line_interval, 2);
            ((EditText) findViewById(R.id.et_text)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, such as each typed or deleted character, and passes
                    // the whole current text rather than the change.
                    if (listener != null) listener.onTextChanged(s.toString());
                }
            });
        }

        private void bar(int barId, int which) {
            ((SeekBar) findViewById(barId)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress set from code, or set while no listener is attached, is dropped.
                    if (!fromUser || listener == null) {
                        return;
                    }
                    if (which == 0) {
                        listener.onFontSizeChanged(progress);
                    } else if (which == 1) {
                        listener.onFontIntervalChanged(progress);
                    } else {
                        listener.onLineIntervalChanged(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        /**
         * Can be set at any time, because each bar and the text watcher read this field when they
         * fire.
         */
        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }
    }
}
