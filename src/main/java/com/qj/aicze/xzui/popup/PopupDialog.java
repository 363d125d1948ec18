package com.qj.aicze.xzui.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A shown popup of the older generation's popup builders (BasePopup.Builder): a focusable PopupWindow. */
public class PopupDialog extends PopupWindow {

    public PopupDialog(View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }
}
