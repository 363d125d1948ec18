package com.qj.aicze.xzui.popup;

import android.view.View;

/** The popup that a BasePopup.Builder shows from its layout resource; its click listeners receive it. */
public class ResPopupDialog extends PopupDialog {

    public ResPopupDialog(View contentView) {
        super(contentView);
    }
}
