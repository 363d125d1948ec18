/*
 * Supplies a popup builder based on BasePopup.Builder whose content is either the popup_copy_clear
 * layout or a layout resource the caller passes in.
 */
package com.qj.aicze.xzui.popup;

import android.content.Context;

import com.qj.aicze.R;

public final class ResPopup {

    public static final class Builder extends BasePopup.Builder<Builder> {
        public Builder(Context context) {
            super(context);
            // 布局id
            setContentView(R.layout.popup_copy_clear);

        }

        /**
         * layout must be a layout resource id; it takes the place of the default layout used by
         * the one-argument constructor.
         */
        public Builder(Context context,int layout) {
            super(context);
            // 布局id
            setContentView(layout);

        }

    }

}
