/*
 * Typed access to the views of the activity_format_conversion_result layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Gives typed access to the result screen's views. The pattern matches FormatConversionBinding:
 * unchecked lookups in the constructor, then a cast of the root in bind.
 */
public final class FormatConversionResultBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView actionButton;
    public final TextView fileNameText;
    public final TitleBar titleBar;

    /**
     * Each findViewById result is cast to the field's declared type on assignment. A view of
     * another class under one of these ids throws ClassCastException during construction.
     */
    private FormatConversionResultBinding(LinearLayout root) {
        this.root = root;
        actionButton = root.findViewById(R.id.action_button);
        fileNameText = root.findViewById(R.id.file_name_text);
        // R.id.titleBar must resolve, or the TitleBar constructor dereferences null.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout titleBarView;
        /**
         * title_bar_view is looked up only below the titleBar view and is typed as LinearLayout.
         */
        TitleBar(View root) {
            this.root = root;
            titleBarView = root.findViewById(R.id.title_bar_view);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FormatConversionResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormatConversionResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the returned view is the layout root, not the parent. Attaching
        // happens below, and only on request.
        View root = inflater.inflate(R.layout.activity_format_conversion_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormatConversionResultBinding bind(@NonNull View rootView) {
        // The layout root must be a LinearLayout, or this cast throws.
        return new FormatConversionResultBinding((LinearLayout) rootView);
    }
}
