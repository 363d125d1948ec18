/*
 * Typed access to the views of the activity_tool_ai_change_text_guide layout (written by hand, in the way of the other bindings).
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
 * Builds its fields straight from findViewById with no checks, keeping a LinearLayout root.
 */
public final class ActivityToolAiChangeTextGuideBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView selectImageButton;
    public final TitleBar titleBar;
    public final TextView uploadButton;

    /**
     * A view absent from the layout leaves its field null instead of throwing. The titleBar lookup
     * is the exception: the TitleBar constructor calls findViewById on the view it gets, so a
     * missing titleBar fails with NullPointerException.
     */
    private ActivityToolAiChangeTextGuideBinding(LinearLayout root) {
        this.root = root;
        selectImageButton = root.findViewById(R.id.select_image_button);
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        uploadButton = root.findViewById(R.id.upload_button);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        /**
         * The included block's own view, which this holder's getRoot() returns.
         */
        public final View root;
        public final View statusBarView;
        TitleBar(View root) {
            this.root = root;
            // Searched only within the title bar block, so a view with the same id elsewhere in
            // the layout is not picked.
            statusBarView = root.findViewById(R.id.status_bar_view);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityToolAiChangeTextGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityToolAiChangeTextGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent serves only for layout params here. Attaching happens through addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_tool_ai_change_text_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityToolAiChangeTextGuideBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the given view is not a LinearLayout. No view is checked
        // for presence.
        return new ActivityToolAiChangeTextGuideBinding((LinearLayout) rootView);
    }
}
