/*
 * Typed access to the views of the activity_video_second_cover layout (written by hand, in the way of the other bindings).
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
 * Every field is filled by an unchecked lookup in the constructor. A view missing from
 * activity_video_second_cover leaves its field null, except titleBar, whose absence makes
 * construction throw a NullPointerException.
 */
public final class ActivityVideoSecondCoverBinding implements ViewBinding {
    private final LinearLayout root;
    public final TitleBar titleBar;
    public final ImageView ivCover;
    /**
     * placeholderLayout and actionContainer are typed only as View, so callers need a cast to use
     * anything beyond View methods.
     */
    public final View placeholderLayout;
    public final View actionContainer;
    public final TextView uploadButton;
    public final TextView reuploadButton;
    public final TextView confirmButton;

    private ActivityVideoSecondCoverBinding(LinearLayout root) {
        this.root = root;
        // The title block is resolved first. Its inner lookups search only that subtree, so views
        // with the same ids elsewhere in the layout are never picked up.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        ivCover = root.findViewById(R.id.iv_cover);
        placeholderLayout = root.findViewById(R.id.placeholder_layout);
        actionContainer = root.findViewById(R.id.action_container);
        uploadButton = root.findViewById(R.id.upload_button);
        reuploadButton = root.findViewById(R.id.reupload_button);
        confirmButton = root.findViewById(R.id.confirm_button);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final View statusBarView;
        public final TextView titleText;
        /**
         * A null root makes the first lookup throw. A title block lacking status_bar_view or
         * title_text just leaves that field null.
         */
        TitleBar(View root) {
            this.root = root;
            statusBarView = root.findViewById(R.id.status_bar_view);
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
    public static ActivityVideoSecondCoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoSecondCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_video_second_cover, parent, false);
        // Attaching happens after inflation, using layout params built from the same parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoSecondCoverBinding bind(@NonNull View rootView) {
        // The cast is the only check bind makes, and it throws a ClassCastException for a root
        // that is not a LinearLayout.
        return new ActivityVideoSecondCoverBinding((LinearLayout) rootView);
    }
}
