/*
 * Base of the extraction fragments: the loading and lazy-load handling of BaseFragment, plus a
 * short toast (showToast) and a message box with one button (showMessage).
 */
package com.qj.aicze.aiui.fragment;

import android.app.Activity;

import com.hjq.toast.Toaster;
import com.qj.aicze.aiui.dialog.ConfirmDialog;

public class BaseAiuiFragment extends BaseFragment {

    public void showToast(String message) {
        Toaster.show(message);
    }

    /** Shows the message box on the main thread, from whichever thread asks. */
    public void showMessage(String message) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> new ConfirmDialog(activity, null).showMessage(message, "知道了"));
    }
}
