/*
 * The colour picker: a row of colour swatches; tapping one makes it the current colour, "确定"
 * confirms it, "重置" goes back to the colour the picker was opened with. The listener hears each
 * step. Built once and shown again, it keeps the last choice.
 */
package com.qj.aicze.aiui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.qj.aicze.widget.colorpicker.ColorPickerListener;

public class ColorPickerDialog {
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.GRAY};

    private final AlertDialog dialog;
    private final int initialColor;
    protected final ColorPickerListener listener;
    private int currentColor;

    public ColorPickerDialog(Context context, int color, boolean supportsAlpha, ColorPickerListener listener) {
        this.initialColor = color;
        this.currentColor = color;
        this.listener = listener;
        LinearLayout swatches = new LinearLayout(context);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        for (int swatch : COLORS) {
            View view = new View(context);
            view.setBackgroundColor(swatch);
            view.setOnClickListener(v -> {
                currentColor = swatch;
                changed(swatch);
            });
            swatches.addView(view, new LinearLayout.LayoutParams(size, size));
        }
        dialog = new AlertDialog.Builder(context)
                .setView(swatches)
                .setPositiveButton("确定", (d, which) -> confirmed(currentColor))
                .setNeutralButton("重置", (d, which) -> {
                    currentColor = initialColor;
                    reset();
                })
                .create();
        dialog.setOnDismissListener(d -> dismissed());
    }

    protected void changed(int color) {
        listener.onColorChanged(this, color);
    }

    protected void confirmed(int color) {
        listener.onColorConfirmed(this, color);
    }

    protected void reset() {
        listener.onColorReset(this);
    }

    protected void dismissed() {
    }

    public ColorPickerDialog show() {
        dialog.show();
        return this;
    }

    public void showDialog() {
        show();
    }

    public int getCurrentColor() {
        return currentColor;
    }

    /** The current colour as #RRGGBB. */
    public String getHexColor() {
        return String.format("#%06X", currentColor & 0xFFFFFF);
    }
}
