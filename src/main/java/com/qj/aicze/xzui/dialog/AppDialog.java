/*
 * A themed Dialog with a fluent Builder that creates the dialog as soon as the Builder is
 * constructed. The Builder inflates the content layout into the dialog and wires clicks by view
 * id. Window placement (gravity, animation, width, background) is only kept in Builder fields
 * until show() writes it to the window, so set it before show(). Clicks are looked up in the
 * inflated content, so setContentView must come before any click wiring.
 */
package com.qj.aicze.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.qj.aicze.R;

/**
 * The older generation's dialog: AppDialog.Builder inflates a layout, places the window (gravity,
 * animation, full width) and hands view clicks by id to a DialogClickListener.
 */
public class AppDialog extends Dialog {

    /**
     * The listener gets the dialog as well as the clicked view, so a handler can dismiss the
     * dialog without keeping a reference to it.
     */
    public interface DialogClickListener {
        void onClick(AppDialog dialog, View v);
    }

    public AppDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    /**
     * B is the Builder's own subtype, so subclass setters chain and return that subtype; the cast
     * of this to B is unchecked because it is only assumed.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {
        private final AppDialog dialog;
        private final Context context;
        private View contentView;
        private int gravity = Gravity.CENTER;
        /**
         * Zero means the theme's window animation stays; show() only applies a nonzero value.
         */
        private int animStyle;
        private boolean fullScreen;
        private boolean transparentBackground;

        public Builder(Context context) {
            this.context = context;
            this.dialog = new AppDialog(context);
        }

        public B setContentView(int layoutId) {
            // With a null parent, the inflater ignores the layout_ attributes on the layout's
            // root, so the window size comes from show() instead.
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            dialog.setContentView(contentView);
            return (B) this;
        }

        public B setLayoutRes(int layoutId) {
            return setContentView(layoutId);
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return (B) this;
        }

        public B setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return (B) this;
        }

        public B setTransparentBackground(boolean transparent) {
            this.transparentBackground = transparent;
            return (B) this;
        }

        /**
         * The view is found in the content inflated so far: before setContentView, or for an id
         * not in the layout, the listener is silently dropped.
         */
        public B setOnClickListener(int viewId, DialogClickListener listener) {
            View view = findViewById(viewId);
            if (view != null) {
                view.setOnClickListener(v -> listener.onClick(dialog, v));
            }
            return (B) this;
        }

        public B setOnViewClick(int viewId, DialogClickListener listener) {
            return setOnClickListener(viewId, listener);
        }

        public B setClickListener(int viewId, DialogClickListener listener) {
            return setOnClickListener(viewId, listener);
        }

        /**
         * Returns null until a layout has been set.
         */
        public View findViewById(int viewId) {
            return contentView == null ? null : contentView.findViewById(viewId);
        }

        public AppDialog getDialog() {
            return dialog;
        }

        public boolean isShowing() {
            return dialog.isShowing();
        }

        /**
         * Each call writes the stored placement to the window again before showing, so settings
         * changed between calls take effect on the next show.
         */
        public AppDialog show() {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(gravity);
                if (animStyle != 0) {
                    window.setWindowAnimations(animStyle);
                }
                if (transparentBackground) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                WindowManager.LayoutParams params = window.getAttributes();
                // For example, fullScreen true gives a width of MATCH_PARENT, and otherwise the
                // width wraps the content; the height always wraps the content.
                params.width = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // The attributes are written back so that the edited width and height reach the
                // window.
                window.setAttributes(params);
            }
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            dialog.dismiss();
        }
    }
}
