/*
 * Typed access to the views of the activity_speed_result layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Views are found in the constructor with no null checks, so a missing id gives a null field
 * rather than an exception. The title bar views are reached through the nested TitleBar.
 */
public final class ActivitySpeedResultBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView exportTv;
    public final ImageView playIv;
    public final TitleBar titleBar;

    private ActivitySpeedResultBinding(LinearLayout root) {
        this.root = root;
        exportTv = root.findViewById(R.id.m_export_tv);
        playIv = root.findViewById(R.id.m_play_iv);
        // A layout without a view with id titleBar passes null here, and the TitleBar constructor
        // then throws a NullPointerException.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final ImageView backIv;
        public final LinearLayout statusBarView;
        public final TextView titleTextView;
        /**
         * Looks only inside the given title bar view, so m_back_iv, status_bar_view and
         * title_text_view must be its descendants or the fields stay null.
         */
        TitleBar(View root) {
            this.root = root;
            backIv = root.findViewById(R.id.m_back_iv);
            statusBarView = root.findViewById(R.id.status_bar_view);
            titleTextView = root.findViewById(R.id.title_text_view);
        }
        /**
         * Returns the view with id titleBar that this holder was built from.
         */
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivitySpeedResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, leaving layout params and attaching to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpeedResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only. The root is added to it on the next line when
        // attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_speed_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpeedResultBinding bind(@NonNull View rootView) {
        // Only casts the root. A root that is not a LinearLayout throws ClassCastException here.
        return new ActivitySpeedResultBinding((LinearLayout) rootView);
    }
}
