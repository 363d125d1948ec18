/*
 * Builds an action menu from a layout: clicks on its items by id go to a listener with the menu,
 * and the menu shows below an anchor view at the set gravity.
 */
package com.qj.aicze.widget.popup.builder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.qj.aicze.widget.popup.ChatActionDialog;

public class PopupBuilder {

    public interface OnItemClickListener {
        void onClick(ChatActionDialog dialog, View view);
    }

    private final ChatActionDialog dialog;
    private int gravity = Gravity.START;

    public PopupBuilder(Context context, int layoutId) {
        dialog = new ChatActionDialog(LayoutInflater.from(context).inflate(layoutId, null));
    }

    public PopupBuilder setAnimationStyle(int style) {
        dialog.setAnimationStyle(style);
        return this;
    }

    public PopupBuilder setItemClickListener(int viewId, OnItemClickListener listener) {
        dialog.getContentView().findViewById(viewId).setOnClickListener(v -> listener.onClick(dialog, v));
        return this;
    }

    public PopupBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ChatActionDialog showAsDropDown(View anchor) {
        dialog.showAsDropDown(anchor, 0, 0, gravity);
        return dialog;
    }
}
