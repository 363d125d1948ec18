/*
 * Dialog built from a layout through BaseDialog2.Builder: the builder inflates the layout at once
 * (so findViewById works before show), keeps the gravity, width and cancel settings, and wires
 * click listeners that receive the dialog and the clicked view. Shown again, a builder shows the
 * same dialog.
 */
package com.qj.aicze.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.qj.aicze.R;

/**
 * Every instance uses R.style.DialogStyle.
 */
public class BaseDialog2 extends Dialog {

    public interface OnClickListener {
        void onClick(BaseDialog2 dialog, View view);
    }

    public BaseDialog2(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {
        private final Context context;
        /**
         * One dialog is made per builder, in its constructor; each call configures that instance
         * and each show shows it again.
         */
        private final BaseDialog2 dialog;
        private View contentView;
        private int gravity = Gravity.CENTER;
        /**
         * Defaults: centred and as wide as its content.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            this.context = context;
            this.dialog = new BaseDialog2(context);
        }

        public B layout(int layoutId) {
            // Inflated with no parent; width and gravity are applied by show instead. Calling
            // layout again replaces the content, and listeners set on the old views go with it.
            contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
            dialog.setContentView(contentView);
            return (B) this;
        }

        public B gravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B width(int width) {
            this.width = width;
            return (B) this;
        }

        public B cancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return (B) this;
        }

        public B canceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return (B) this;
        }

        /**
         * layout must come first: findViewById reads contentView, which is null until then, so
         * this call would throw. The listener gets the dialog so it can dismiss it.
         */
        public B setOnClickListener(int viewId, OnClickListener listener) {
            findViewById(viewId).setOnClickListener(v -> listener.onClick(dialog, v));
            return (B) this;
        }

        public <V extends View> V findViewById(int viewId) {
            return contentView.findViewById(viewId);
        }

        public BaseDialog2 show() {
            // Gravity and width are written to the window on every show, so changes made between
            // shows take effect at the next one.
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = gravity;
                params.width = width;
                window.setAttributes(params);
            }
            return dialog;
        }
    }
}
