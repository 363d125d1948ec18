/*
 * Builds a ChatActionDialog: its animation style, its width as a percentage of the screen and a
 * listener per action view id.
 */
package com.qj.aicze.ui.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

public class ActionDialogBuilder {

    /**
     * The listener receives the dialog as well as the view, so the handler can dismiss the menu.
     */
    public interface OnActionClickListener {
        void onClick(ChatActionDialog dialog, View view);
    }

    public static class Builder {
        private final Context context;
        /**
         * Listeners are keyed by view id; setting the same id again replaces the earlier listener.
         */
        private final SparseArray<OnActionClickListener> listeners = new SparseArray<>();
        /**
         * The default 0 makes ChatActionDialog skip setAnimationStyle.
         */
        private int style;
        /**
         * ChatActionDialog computes widthPixels * widthPercent / 100, so the default of 100 is the
         * full screen width.
         */
        private int widthPercent = 100;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setOnClickListener(int viewId, OnActionClickListener listener) {
            listeners.put(viewId, listener);
            return this;
        }

        public Builder setWidthPercent(int widthPercent) {
            this.widthPercent = widthPercent;
            return this;
        }

        /**
         * Each call builds and shows a new dialog with the listeners gathered so far.
         */
        public ChatActionDialog showAt(View anchor) {
            ChatActionDialog dialog = new ChatActionDialog(context, style, widthPercent, listeners);
            dialog.showAt(anchor);
            return dialog;
        }
    }
}
