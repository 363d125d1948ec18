/*
 * Dialog built from a layout through BottomDialog.Builder: the builder inflates the layout at
 * once (so findViewById works before show), keeps the gravity, window animation, width and
 * cancel settings, and wires click listeners that receive the dialog and the clicked view. The
 * layout is shown at the bottom by default; setGravity(Gravity.CENTER) centres it.
 */
package com.qj.aicze.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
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
public class BottomDialog extends Dialog {

    public interface OnConfirmListener<V extends View> {
        void onConfirm(BottomDialog dialog, V view);
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    /** A ConfirmCallback whose confirmation is named onCallback. */
    public interface SimpleCallback extends ConfirmCallback {
        void onCallback();

        /**
         * Lets a SimpleCallback be passed wherever a ConfirmCallback is taken.
         */
        @Override
        default void onConfirm() {
            onCallback();
        }
    }

    public interface ChoiceCallback {
        void onLongTextToPpt();

        void onOutlineToPpt();

        void onContinue();
    }

    public BottomDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    public static class Builder<T> {
        /**
         * One dialog per builder, made in the constructor; cancel flags go straight to it, while
         * gravity, animation, width and margins are held until show.
         */
        private final BottomDialog dialog;
        private final Context context;
        private View contentView;
        private int gravity = Gravity.BOTTOM;
        /**
         * 0 means the style's own animation is kept.
         */
        private int animStyle;
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        private boolean marginEnabled;

        public Builder(Context context) {
            this.context = context;
            this.dialog = new BottomDialog(context);
        }

        public Builder<T> setContentView(int layoutId) {
            // Inflated with no parent; calling it again replaces the content and drops listeners
            // set on the earlier views.
            contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
            dialog.setContentView(contentView);
            return this;
        }

        /**
         * setLayout and setLayoutRes only forward to setContentView.
         */
        public Builder<T> setLayout(int layoutId) {
            return setContentView(layoutId);
        }

        public Builder<T> setLayoutRes(int layoutId) {
            return setContentView(layoutId);
        }

        public Builder<T> setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder<T> setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        /**
         * Only forwards to setAnimStyle.
         */
        public Builder<T> setAnimation(int animStyle) {
            return setAnimStyle(animStyle);
        }

        public Builder<T> setWidth(int width) {
            this.width = width;
            return this;
        }

        /** With margins on, the dialog keeps 30dp free on its left and right. */
        public Builder<T> setMarginEnabled(boolean marginEnabled) {
            this.marginEnabled = marginEnabled;
            return this;
        }

        public Builder<T> setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder<T> setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public Builder<T> setOnClickListener(int viewId, OnConfirmListener<View> listener) {
            // With no content view yet, or an id not in it, the call does nothing instead of
            // throwing.
            View view = findViewById(viewId);
            if (view != null) {
                view.setOnClickListener(v -> {
                    // A null listener still leaves the view clickable; a tap then does nothing.
                    if (listener != null) {
                        listener.onConfirm(dialog, v);
                    }
                });
            }
            return this;
        }

        /**
         * addClickListener and setClickListener only forward; a second listener on the same id
         * replaces the first, as View keeps one click listener.
         */
        public Builder<T> addClickListener(int viewId, OnConfirmListener<View> listener) {
            return setOnClickListener(viewId, listener);
        }

        public Builder<T> setClickListener(int viewId, OnConfirmListener<View> listener) {
            return setOnClickListener(viewId, listener);
        }

        public <V extends View> V findViewById(int viewId) {
            return contentView != null ? contentView.findViewById(viewId) : null;
        }

        public BottomDialog getDialog() {
            return dialog;
        }

        public boolean isShowing() {
            return dialog.isShowing();
        }

        public BottomDialog show() {
            // Showing a window for a finishing activity can fail, so the dialog is returned
            // unshown; isShowing tells the caller which happened.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return dialog;
            }
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = gravity;
                params.width = width;
                // Height is always wrap content, whatever the layout's root asks for.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (animStyle != 0) {
                    params.windowAnimations = animStyle;
                }
                window.setAttributes(params);
                if (marginEnabled && contentView != null) {
                    // 30dp converted to pixels for this screen, e.g. 90 at density 3; padding the
                    // decor view narrows the content inside the full-width window.
                    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                            context.getResources().getDisplayMetrics());
                    window.getDecorView().setPadding(margin, 0, margin, 0);
                }
            }
            return dialog;
        }

        /**
         * Dismisses the same dialog that show returned.
         */
        public void dismiss() {
            dialog.dismiss();
        }
    }
}
