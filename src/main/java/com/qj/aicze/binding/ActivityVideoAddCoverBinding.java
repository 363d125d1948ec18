/*
 * Typed access to the views of the activity_video_add_cover layout (written by hand, in the way of the other bindings).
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.video.SampleCoverVideo;

/**
 * Holder for a LinearLayout root and nine fields, filled at construction by unchecked lookups.
 */
public final class ActivityVideoAddCoverBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView btnCompose;
    public final TextView btnSelectCover;
    public final TextView btnSelectVideo;
    public final ImageView coverImage;
    public final ImageView coverPlaceholderIcon;
    public final TextView coverPlaceholderText;
    public final TitleBar titleBar;
    public final LinearLayout videoPlaceholder;
    /**
     * Typed as the project's SampleCoverVideo, so the lookup casts to it and callers need no cast
     * of their own.
     */
    public final SampleCoverVideo videoPlayer;

    /**
     * Each findViewById searches the root and its descendants and returns null for an unknown id.
     * The result is cast to the field's type, so a view of another class under an id throws
     * ClassCastException here.
     */
    private ActivityVideoAddCoverBinding(LinearLayout root) {
        this.root = root;
        btnCompose = root.findViewById(R.id.btn_compose);
        btnSelectCover = root.findViewById(R.id.btn_select_cover);
        btnSelectVideo = root.findViewById(R.id.btn_select_video);
        coverImage = root.findViewById(R.id.cover_image);
        coverPlaceholderIcon = root.findViewById(R.id.cover_placeholder_icon);
        coverPlaceholderText = root.findViewById(R.id.cover_placeholder_text);
        // The TitleBar constructor searches inside the view it receives, so the titleBar id must
        // exist in the layout or construction ends with NullPointerException.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        videoPlaceholder = root.findViewById(R.id.video_placeholder);
        videoPlayer = root.findViewById(R.id.video_player);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        /**
         * The title bar block's view, handed back by this holder's getRoot().
         */
        public final View root;
        public final Toolbar toolbar;
        TitleBar(View root) {
            this.root = root;
            // Looked up inside the title bar block, so only a toolbar within it is matched.
            toolbar = root.findViewById(R.id.toolbar);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityVideoAddCoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoAddCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, then added by hand. A null parent with attachToParent
        // true fails at addView.
        View root = inflater.inflate(R.layout.activity_video_add_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoAddCoverBinding bind(@NonNull View rootView) {
        // Cast to LinearLayout, which throws ClassCastException for any other root type.
        return new ActivityVideoAddCoverBinding((LinearLayout) rootView);
    }
}
