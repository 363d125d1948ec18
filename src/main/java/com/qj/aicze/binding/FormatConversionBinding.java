/*
 * Typed access to the views of the activity_format_conversion layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Keeps the layout root and one typed field per view. The fields are filled once in the
 * constructor and are final, so a binding always refers to the views of the single tree it was
 * built from.
 */
public final class FormatConversionBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView advancedModeButton;
    public final TextView convertButton;
    public final TextView descriptionText;
    public final TextView fileNameText;
    public final TextView fileSelectButton;
    public final ProgressBar progressBar;
    public final LinearLayout progressLayout;
    public final TextView progressText;
    public final TextView standardModeButton;
    public final TitleBar titleBar;

    /**
     * Looks up every view by id under the root with findViewById and checks none of them. An id
     * the layout lacks leaves its field null, unlike the bindings whose bind method throws on a
     * missing view.
     */
    private FormatConversionBinding(LinearLayout root) {
        this.root = root;
        advancedModeButton = root.findViewById(R.id.advanced_mode_button);
        convertButton = root.findViewById(R.id.convert_button);
        descriptionText = root.findViewById(R.id.description_text);
        fileNameText = root.findViewById(R.id.file_name_text);
        fileSelectButton = root.findViewById(R.id.file_select_button);
        progressBar = root.findViewById(R.id.progress_bar);
        progressLayout = root.findViewById(R.id.progress_layout);
        progressText = root.findViewById(R.id.progress_text);
        standardModeButton = root.findViewById(R.id.standard_mode_button);
        // The titleBar view must exist, because TitleBar calls findViewById on it at once. A null
        // here fails with a NullPointerException inside the TitleBar constructor.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final TextView backButton;
        public final TextView titleText;
        /**
         * Searches only within the titleBar view and its children, so back_button and title_text
         * resolve to the copies inside this block.
         */
        TitleBar(View root) {
            this.root = root;
            backButton = root.findViewById(R.id.back_button);
            titleText = root.findViewById(R.id.title_text);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FormatConversionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormatConversionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false. The parent then only supplies layout params,
        // and the call returns the layout's own root, which bind casts to LinearLayout. With true,
        // LayoutInflater would return the parent instead.
        View root = inflater.inflate(R.layout.activity_format_conversion, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormatConversionBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if rootView is not a LinearLayout. No view is checked for
        // presence here.
        return new FormatConversionBinding((LinearLayout) rootView);
    }
}
