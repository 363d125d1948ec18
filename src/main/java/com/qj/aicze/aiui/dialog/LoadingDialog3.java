/*
 * The colour picker under the name that the avatar and signature screens use; their listeners
 * hear the choice as onColorSelected and the closing as onDismiss / onDialogDismissed.
 */
package com.qj.aicze.aiui.dialog;

import android.content.Context;

import com.qj.aicze.widget.colorpicker.ColorPickerListener;

public class LoadingDialog3 extends ColorPickerDialog {

    public LoadingDialog3(Context context, int color, boolean supportsAlpha, ColorPickerListener listener) {
        super(context, color, supportsAlpha, listener);
    }

    @Override
    protected void changed(int color) {
        listener.onColorChanged(this, color);
    }

    @Override
    protected void confirmed(int color) {
        listener.onColorSelected(this, color);
    }

    @Override
    protected void dismissed() {
        listener.onDismiss(this);
        listener.onDialogDismissed(this);
    }

    @Override
    public LoadingDialog3 show() {
        super.show();
        return this;
    }
}
