/*
 * Typed access to the views of the activity_picture_transform layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * The constructor looks up every view itself with no null checks. A missing id leaves its field
 * null instead of throwing, and bind does nothing but cast the root.
 */
public final class ActivityPictureTransformBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView commitButton;
    public final GridView formatGrid;
    public final LinearLayout placeholderView;
    public final ImageView previewImage;
    public final LinearLayout selectLayout;
    /**
     * A holder for the views found inside the view with id titleBar.
     */
    public final TitleBar titleBar;

    private ActivityPictureTransformBinding(LinearLayout root) {
        this.root = root;
        commitButton = root.findViewById(R.id.m_commit_tv);
        formatGrid = root.findViewById(R.id.format_grid);
        placeholderView = root.findViewById(R.id.placeholder_view);
        previewImage = root.findViewById(R.id.preview_image);
        selectLayout = root.findViewById(R.id.layout);
        // If the layout has no view with id titleBar, the lookup gives null and the TitleBar
        // constructor throws a NullPointerException on its first findViewById.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final TextView backButton;
        public final LinearLayout titleLayout;
        public final TextView titleText;
        /**
         * Searches only the given title bar view and its descendants, so m_back_iv, title_layout
         * and title_text must sit inside that block or stay null.
         */
        TitleBar(View root) {
            this.root = root;
            backButton = root.findViewById(R.id.m_back_iv);
            titleLayout = root.findViewById(R.id.title_layout);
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
    public static ActivityPictureTransformBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPictureTransformBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here, so parent only supplies layout params. When attachToParent is
        // true, the next line adds the root and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_picture_transform, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPictureTransformBinding bind(@NonNull View rootView) {
        // Only casts and delegates; this throws ClassCastException if the root is not a
        // LinearLayout. Missing children show up later as null fields.
        return new ActivityPictureTransformBinding((LinearLayout) rootView);
    }
}
