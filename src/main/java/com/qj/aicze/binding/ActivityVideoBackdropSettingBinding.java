/*
 * Typed access to the views of the activity_video_backdrop_setting layout (written by hand, in the way of the other bindings).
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.video.SampleCoverVideo;

/**
 * Holder with five fields over a LinearLayout root, filled at construction without checks.
 */
public final class ActivityVideoBackdropSettingBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView btnSave;
    public final ImageView ivPreview;
    public final RecyclerView rvBackdrop;
    public final TitleBar titleBar;
    /**
     * Typed as SampleCoverVideo, so the lookup casts to that widget, and a different view class
     * under video_player throws ClassCastException.
     */
    public final SampleCoverVideo videoPlayer;

    /**
     * Each field gets the first view with its id in the root's tree, or null if none. Only the
     * titleBar lookup must succeed, since TitleBar searches inside it.
     */
    private ActivityVideoBackdropSettingBinding(LinearLayout root) {
        this.root = root;
        btnSave = root.findViewById(R.id.btn_save);
        ivPreview = root.findViewById(R.id.iv_preview);
        rvBackdrop = root.findViewById(R.id.rv_backdrop);
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        videoPlayer = root.findViewById(R.id.video_player);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        /**
         * The title bar block's view, returned by this holder's getRoot().
         */
        public final View root;
        public final Toolbar toolbar;
        public final TextView tvTitle;
        TitleBar(View root) {
            this.root = root;
            // toolbar and tvTitle are both resolved relative to the title bar block.
            toolbar = root.findViewById(R.id.toolbar);
            tvTitle = root.findViewById(R.id.tv_title);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityVideoBackdropSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoBackdropSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent only provides layout params. addView below
        // attaches and needs a non-null parent when asked to.
        View root = inflater.inflate(R.layout.activity_video_backdrop_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoBackdropSettingBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout makes this cast throw ClassCastException.
        return new ActivityVideoBackdropSettingBinding((LinearLayout) rootView);
    }
}
