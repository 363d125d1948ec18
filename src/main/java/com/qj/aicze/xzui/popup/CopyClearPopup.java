/*
 * Supplies a popup builder that works as BasePopup.Builder but starts with the popup_copy_clear
 * layout as its content.
 */
package com.qj.aicze.xzui.popup;

import android.content.Context;

import com.qj.aicze.R;

/**
 * copy清空数据弹窗
 */

public final class CopyClearPopup {

    public static final class Builder extends BasePopup.Builder<Builder> {
        public Builder(Context context) {
            super(context);
            // 布局id
            setContentView(R.layout.popup_copy_clear);

        }

    }

}
