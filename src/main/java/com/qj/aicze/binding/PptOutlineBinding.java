/*
 * Typed access to the views of the activity_ppt_outline layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.utils.widget.StreamEditText;

/**
 * Binds activity_ppt_outline. It holds a StreamEditText input, an outline RecyclerView and a
 * NestedScrollView, generating and completed layouts, a footer with generate and discard buttons,
 * a status text, and a title bar with a back button and a status-bar view.
 */
public final class PptOutlineBinding implements ViewBinding {
    private final LinearLayout root;
    public final LinearLayout completedLayout;
    public final TextView discardButton;
    public final LinearLayout footerLayout;
    public final TextView generateButton;
    public final LinearLayout generatingLayout;
    /**
     * Typed as the project's StreamEditText, so the view at input_text must be that class or a
     * subclass, or the inferred cast throws.
     */
    public final StreamEditText inputText;
    public final RecyclerView outlineRecycler;
    /**
     * The view at scroll_container must be an androidx.core NestedScrollView for the inferred
     * cast.
     */
    public final NestedScrollView scrollContainer;
    public final TextView statusText;
    public final TitleBar titleBar;

    private PptOutlineBinding(LinearLayout root) {
        this.root = root;
        completedLayout = root.findViewById(R.id.completed_layout);
        discardButton = root.findViewById(R.id.discard_button);
        footerLayout = root.findViewById(R.id.footer_layout);
        generateButton = root.findViewById(R.id.generate_button);
        generatingLayout = root.findViewById(R.id.generating_layout);
        inputText = root.findViewById(R.id.input_text);
        outlineRecycler = root.findViewById(R.id.outline_recycler);
        scrollContainer = root.findViewById(R.id.scroll_container);
        statusText = root.findViewById(R.id.status_text);
        // The last lookup. It throws NullPointerException if R.id.titleBar is missing, after all
        // the earlier fields are set, but the binding is then never returned.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final TextView backButton;
        public final LinearLayout statusBarView;
        /**
         * back_button and status_bar_view are searched only under the title bar, so the screen can
         * reuse those ids elsewhere without conflict.
         */
        TitleBar(View root) {
            this.root = root;
            backButton = root.findViewById(R.id.back_button);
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
    public static PptOutlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PptOutlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout's own root, which is the view
        // bind expects. The parent, if any, only supplies layout params.
        View root = inflater.inflate(R.layout.activity_ppt_outline, parent, false);
        if (attachToParent) {
            // A true flag requires a non-null parent, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PptOutlineBinding bind(@NonNull View rootView) {
        return new PptOutlineBinding((LinearLayout) rootView);
    }
}
