/*
 * Typed access to the views of the activity_video_compression layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.video.SampleCoverVideo;

/**
 * Holder for a LinearLayout root and five fields, looked up once with no null checks.
 */
public final class ActivityVideoCompressionBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView btnCompress;
    public final TextView btnSelect;
    public final TitleBar titleBar;
    public final TextView tvVideoInfo;
    /**
     * Declared as SampleCoverVideo, so the lookup casts to that type, and a view of another class
     * under this id throws ClassCastException.
     */
    public final SampleCoverVideo videoPlayer;

    /**
     * Missing ids leave plain fields null. The titleBar lookup must find a view because TitleBar
     * calls findViewById on it.
     */
    private ActivityVideoCompressionBinding(LinearLayout root) {
        this.root = root;
        btnCompress = root.findViewById(R.id.btn_compress);
        btnSelect = root.findViewById(R.id.btn_select);
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        tvVideoInfo = root.findViewById(R.id.tv_video_info);
        videoPlayer = root.findViewById(R.id.video_player);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        /**
         * The block's view, handed back by the nested getRoot().
         */
        public final View root;
        public final Toolbar toolbar;
        TitleBar(View root) {
            this.root = root;
            // Found inside the title bar block, not the whole layout.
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
    public static ActivityVideoCompressionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoCompressionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params. The explicit addView attaches, and it fails with
        // NullPointerException if parent is null while attachToParent is true.
        View root = inflater.inflate(R.layout.activity_video_compression, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoCompressionBinding bind(@NonNull View rootView) {
        // Throws ClassCastException when the view passed in is not a LinearLayout.
        return new ActivityVideoCompressionBinding((LinearLayout) rootView);
    }
}
