/*
 * The loading view (com.qj.aicze.callback.LoadingView) under the package some screens import,
 * with a toast for a short message.
 */
package com.qj.aicze.view;

import com.hjq.toast.Toaster;

public interface LoadingView extends com.qj.aicze.callback.LoadingView {
    default void showToast(String message) {
        Toaster.show(message);
    }
}
