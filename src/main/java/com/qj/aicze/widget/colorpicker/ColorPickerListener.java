/*
 * Hears the colour picker: a colour tapped (changed), the choice confirmed, and the picker reset
 * or closed. The screens name these events differently, after the picker's two names
 * (ColorPickerDialog and LoadingDialog3); each overrides the ones it needs.
 */
package com.qj.aicze.widget.colorpicker;

import com.qj.aicze.aiui.dialog.ColorPickerDialog;
import com.qj.aicze.aiui.dialog.LoadingDialog3;

public interface ColorPickerListener {
    default void onColorChanged(ColorPickerDialog dialog, int color) {
    }

    default void onColorConfirmed(ColorPickerDialog dialog, int color) {
    }

    default void onColorReset(ColorPickerDialog dialog) {
    }

    default void onColorChanged(LoadingDialog3 dialog, int color) {
    }

    default void onColorSelected(LoadingDialog3 dialog, int color) {
    }

    default void onDismiss(LoadingDialog3 dialog) {
    }

    default void onDialogDismissed(LoadingDialog3 dialog) {
    }
}
