/*
 * A one-button message box ("我知道了") that outside taps also close; the listener hears the
 * button (onDialogConfirm) — the same box as DialogUtils.showMessage.
 */
package com.qj.aicze.aiui.dialog;

import android.content.Context;

public class DialogUtil {
    public static void showMessageDialog(Context context, ConfirmDialog.ConfirmListener listener, String message) {
        ConfirmDialog dialog = new ConfirmDialog(context, listener);
        dialog.setOutsideCancelable(true);
        dialog.showMessage(message, "我知道了");
    }
}
