package com.qj.aicze.xzui.popup;

import android.content.Context;

import com.qj.aicze.R;

/** Popups of the older generation built on BasePopup. */
public final class Popups {

    /** A list popup: a dim layer (popup_cl) over a recycler_view that the caller fills. */
    public static class PopupDialog extends BasePopup.Builder<PopupDialog> {
        public PopupDialog(Context context) {
            super(context);
            setContentView(R.layout.popup_list);
        }
    }
}
