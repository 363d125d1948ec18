/*
 * Text entry with a row of colour swatches: confirm and cancel close the dialog and tell their
 * listeners; a swatch tap records its colour (getSelectedColor, "#RRGGBB") and tells the colour
 * listener at once.
 */
package com.qj.aicze.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qj.aicze.R;
import com.qj.aicze.callback.ItemsClickListener;

/**
 * The whole view is built in the constructor. All three listeners receive onItemsClick: confirm
 * and cancel pass 0, and a swatch passes its index in COLORS.
 */
public class InputDialog extends Dialog {
    /**
     * Array order sets the index passed to the colour listener. Every entry must parse with
     * Color.parseColor, or the constructor throws IllegalArgumentException.
     */
    private static final String[] COLORS = {"#FFFFFF", "#000000", "#FF3B30", "#FFCC00", "#34C759", "#007AFF", "#AF52DE"};

    private final EditText inputEt;
    private ItemsClickListener confirmListener;
    private ItemsClickListener cancelListener;
    private ItemsClickListener colorListener;
    /**
     * Starts as the first swatch, so getSelectedColor returns "#FFFFFF" if no swatch is tapped.
     */
    private String selectedColor = COLORS[0];

    public InputDialog(Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_input);
        inputEt = findViewById(R.id.input_et);
        LinearLayout colors = findViewById(R.id.color_ll);
        // Converts 32dp to pixels. At density 3.0 this gives 96px squares with a 24px end margin.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < COLORS.length; i++) {
            final int position = i;
            View swatch = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(size / 4);
            swatch.setBackgroundColor(Color.parseColor(COLORS[i]));
            swatch.setOnClickListener(v -> {
                // The colour is stored before the listener runs, so the listener can already read
                // it through getSelectedColor.
                selectedColor = COLORS[position];
                if (colorListener != null) {
                    colorListener.onItemsClick(position);
                }
            });
            colors.addView(swatch, params);
        }
        findViewById(R.id.m_cancel_tv).setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onItemsClick(0);
            }
        });
        findViewById(R.id.m_confirm_tv).setOnClickListener(v -> {
            // The dialog closes first. The EditText keeps its text, so the confirm listener can
            // still call getInputText.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onItemsClick(0);
            }
        });
    }

    public void setOnConfirmClickListener(ItemsClickListener listener) {
        confirmListener = listener;
    }

    public void setOnCancelClickListener(ItemsClickListener listener) {
        cancelListener = listener;
    }

    public void setOnColorClickListener(ItemsClickListener listener) {
        colorListener = listener;
    }

    public String getInputText() {
        return inputEt.getText().toString();
    }

    public void setInputText(String text) {
        inputEt.setText(text);
        // Puts the cursor after the last character. The text must not be null, because its length
        // is read here.
        inputEt.setSelection(text.length());
    }

    public String getSelectedColor() {
        return selectedColor;
    }
}
