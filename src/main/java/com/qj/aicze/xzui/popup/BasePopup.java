/*
 * A builder that creates its popup only in setContentView. Every other builder method relies on
 * that popup and its inflated content, so setContentView must be called first. The stored gravity
 * is used only by showAt; show drops the popup below the anchor and ignores it. Click listeners
 * receive the popup so a handler can close it.
 */
package com.qj.aicze.xzui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Builder of the older generation's popups: inflates a layout into a ResPopupDialog, hands clicks on
 * its views by id to a listener, and shows it below an anchor (show) or on the anchor's window at
 * the set gravity (showAt).
 */
public class BasePopup {

    /**
     * The handler gets the popup along with the clicked view, so it can dismiss it directly.
     */
    public interface OnClickListener {
        void onClick(ResPopupDialog popup, View view);
    }

    /**
     * B is the concrete Builder subtype, such as Popups.PopupDialog, so chained calls keep that
     * type; the cast of this is unchecked.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {
        private final Context context;
        /**
         * Null until setContentView creates it.
         */
        private ResPopupDialog popup;
        private View contentView;
        private int gravity = Gravity.CENTER;

        public Builder(Context context) {
            this.context = context;
        }

        public B setContentView(int layoutId) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            // Each call makes a new popup and content view, so listeners and animation set earlier
            // are left on the discarded ones.
            popup = new ResPopupDialog(contentView);
            return (B) this;
        }

        public View findViewById(int viewId) {
            // Requires setContentView first; an id not in the layout gives null.
            return contentView.findViewById(viewId);
        }

        public B setAnimStyle(int animStyle) {
            popup.setAnimationStyle(animStyle);
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B addClickListener(int viewId, OnClickListener listener) {
            View view = findViewById(viewId);
            if (view != null) {
                view.setOnClickListener(v -> listener.onClick(popup, v));
            }
            return (B) this;
        }

        public B addButton(int viewId, OnClickListener listener) {
            return addClickListener(viewId, listener);
        }

        public B setOnViewClickListener(int viewId, OnClickListener listener) {
            return addClickListener(viewId, listener);
        }

        public ResPopupDialog show(View anchor) {
            // The popup drops below the anchor; the stored gravity plays no part here.
            popup.showAsDropDown(anchor);
            return popup;
        }

        public ResPopupDialog showAt(View anchor) {
            // The popup is placed at the stored gravity on the anchor's window, with no offset.
            popup.showAtLocation(anchor, gravity, 0, 0);
            return popup;
        }

        public void dismiss() {
            popup.dismiss();
        }
    }
}
