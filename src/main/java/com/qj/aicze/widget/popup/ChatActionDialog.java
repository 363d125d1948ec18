/*
 * A shown action menu (PopupBuilder): a focusable PopupWindow over the builder's layout; its
 * item click listeners receive it.
 */
package com.qj.aicze.widget.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class ChatActionDialog extends PopupWindow {

    public ChatActionDialog(View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }
}
