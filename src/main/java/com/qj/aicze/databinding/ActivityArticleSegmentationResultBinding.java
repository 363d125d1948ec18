/*
 * Typed access to the views of the activity_article_segmentation_result layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Made only by bind. The constructor looks up both fields once.
 */
public final class ActivityArticleSegmentationResultBinding implements ViewBinding {
    private final LinearLayout root;
    /**
     * Holds the included title block, not a view.
     */
    public final IncludeTitle includeTitle;
    public final RecyclerView recyclerView;

    private ActivityArticleSegmentationResultBinding(LinearLayout root) {
        this.root = root;
        // A lookup that misses its id gives null, so a missing include_title leaves the holder
        // with a null root.
        includeTitle = new IncludeTitle(root.findViewById(R.id.include_title));
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    /** The views of the includeTitle block. */
    public static final class IncludeTitle {
        public final View root;
        public final LinearLayout titleBar;
        IncludeTitle(View root) {
            this.root = root;
            // Searched inside the included block only.
            titleBar = root.findViewById(R.id.titleBar);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityArticleSegmentationResultBinding inflate(@NonNull LayoutInflater inflater) {
        // The same as inflate(inflater, null, false): no parent params and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityArticleSegmentationResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params during inflation, and the root is added to it only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_article_segmentation_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityArticleSegmentationResultBinding bind(@NonNull View rootView) {
        // The root view must be a LinearLayout, or the cast throws.
        return new ActivityArticleSegmentationResultBinding((LinearLayout) rootView);
    }
}
