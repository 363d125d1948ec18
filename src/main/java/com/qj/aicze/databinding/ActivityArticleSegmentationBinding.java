/*
 * Typed access to the views of the activity_article_segmentation layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.widget.ChineseNumberEditText;

/**
 * Built only by bind, with every view found once in the constructor.
 */
public final class ActivityArticleSegmentationBinding implements ViewBinding {
    private final LinearLayout root;
    /**
     * A ChineseNumberEditText, so et_content in the layout must be that class, or the assignment
     * fails.
     */
    public final ChineseNumberEditText etContent;
    public final EditText etSize;
    /**
     * A holder over the included title block, not a view.
     */
    public final IncludeTitle includeTitle;
    public final TextView tvClear;
    public final TextView tvNum;
    public final TextView tvSegment;

    private ActivityArticleSegmentationBinding(LinearLayout root) {
        this.root = root;
        etContent = root.findViewById(R.id.et_content);
        etSize = root.findViewById(R.id.et_size);
        // The block is found by include_title, and its titleBar is then found inside it.
        includeTitle = new IncludeTitle(root.findViewById(R.id.include_title));
        tvClear = root.findViewById(R.id.tv_clear);
        tvNum = root.findViewById(R.id.tv_num);
        tvSegment = root.findViewById(R.id.tv_segment);
    }

    /** The views of the includeTitle block. */
    public static final class IncludeTitle {
        public final View root;
        public final LinearLayout titleBar;
        IncludeTitle(View root) {
            this.root = root;
            // Searched only under the block's root. The field is null if the included layout has
            // no titleBar id.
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
    public static ActivityArticleSegmentationBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityArticleSegmentationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added to parent only when attachToParent is true. The parent
        // still supplies the layout params.
        View root = inflater.inflate(R.layout.activity_article_segmentation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityArticleSegmentationBinding bind(@NonNull View rootView) {
        // Throws ClassCastException when the root is not a LinearLayout.
        return new ActivityArticleSegmentationBinding((LinearLayout) rootView);
    }
}
