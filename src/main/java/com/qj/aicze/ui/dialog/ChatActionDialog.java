/*
 * The long-press menu of a chat row (dialog_chat_action): a popup shown under an anchor view,
 * whose action views call the listeners they were given with this dialog and the tapped view.
 */
package com.qj.aicze.ui.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.qj.aicze.R;

public class ChatActionDialog {
    private final PopupWindow popupWindow;

    ChatActionDialog(Context context, int style, int widthPercent, SparseArray<ActionDialogBuilder.OnActionClickListener> listeners) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_chat_action, null);
        int width = context.getResources().getDisplayMetrics().widthPixels * widthPercent / 100;
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        if (style != 0) {
            popupWindow.setAnimationStyle(style);
        }
        for (int i = 0; i < listeners.size(); i++) {
            ActionDialogBuilder.OnActionClickListener listener = listeners.valueAt(i);
            View actionView = contentView.findViewById(listeners.keyAt(i));
            if (actionView != null) {
                actionView.setOnClickListener(v -> listener.onClick(this, v));
            }
        }
    }

    public void showAt(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
