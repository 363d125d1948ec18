/*
 * Typed access to the views of the activity_material_template_info layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Binds activity_material_template_info: title and date text, a download button, a preview
 * RecyclerView, and a title bar whose status-bar view is exposed through TitleBar.
 */
public final class MaterialTemplateInfoBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView dateText;
    public final TextView downloadButton;
    public final RecyclerView previewRecycler;
    public final TitleBar titleBar;
    public final TextView titleText;

    /**
     * The lookups are independent and only read the tree, so their order can change freely.
     */
    private MaterialTemplateInfoBinding(LinearLayout root) {
        this.root = root;
        dateText = root.findViewById(R.id.date_text);
        downloadButton = root.findViewById(R.id.download_button);
        previewRecycler = root.findViewById(R.id.preview_recycler);
        // status_bar_view is searched only under R.id.titleBar, so a view with that id elsewhere
        // on the screen is never picked.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        titleText = root.findViewById(R.id.title_text);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout statusBarView;
        /**
         * Throws NullPointerException when handed null, which happens if the screen lacks
         * R.id.titleBar.
         */
        TitleBar(View root) {
            this.root = root;
            statusBarView = root.findViewById(R.id.status_bar_view);
        }
        /**
         * Returns the view passed in, which is the titleBar view as found on the screen.
         */
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MaterialTemplateInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MaterialTemplateInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the result is the layout root, not the parent. The parent only
        // shapes the root's layout params.
        View root = inflater.inflate(R.layout.activity_material_template_info, parent, false);
        if (attachToParent) {
            // The caller must pass a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MaterialTemplateInfoBinding bind(@NonNull View rootView) {
        return new MaterialTemplateInfoBinding((LinearLayout) rootView);
    }
}
