/*
 * Base of the extraction fragments: the loading and lazy-load handling of BaseFragment, plus a
 * short toast (showToast) and a message box with one button (showMessage).
 */
package com.qj.aicze.aiui.fragment;

import com.hjq.toast.Toaster;
import com.qj.aicze.aiui.dialog.ConfirmDialog;

public class BaseAiuiFragment extends BaseFragment {

    public void showToast(String message) {
        Toaster.show(message);
    }

    public void showMessage(String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        new ConfirmDialog(getActivity(), null).showMessage(message, "知道了");
    }
}
