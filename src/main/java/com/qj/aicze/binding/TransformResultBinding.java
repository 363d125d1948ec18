/*
 * Typed access to the views of the activity_transform_result layout (written by hand, in the way of the other bindings).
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
 * Binds activity_transform_result with plain lookups in the constructor. A missing id leaves its
 * field null, and no exception is raised at bind time.
 */
public final class TransformResultBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView commitTv;
    public final ImageView resultIv;
    /**
     * Nested holder for the included title block, built from the view with id titleBar.
     */
    public final TitleBar titleBar;

    private TransformResultBinding(LinearLayout root) {
        this.root = root;
        commitTv = root.findViewById(R.id.commit_tv);
        resultIv = root.findViewById(R.id.result_iv);
        // The nested block looks up its own children inside the titleBar view, so its ids are
        // searched only under that view.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout rootLayout;
        public final TextView titleTv;
        TitleBar(View root) {
            this.root = root;
            // root_layout is searched inside this block's root. findViewById also matches the root
            // itself if it carries that id.
            rootLayout = root.findViewById(R.id.root_layout);
            titleTv = root.findViewById(R.id.title_tv);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TransformResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransformResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_transform_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransformResultBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout. This cast is the only check made here.
        return new TransformResultBinding((LinearLayout) rootView);
    }
}
