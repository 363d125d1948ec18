/*
 * Typed access to the views of the activity_video_audio_extraction layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.databinding;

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
 * Looks up the views of activity_video_audio_extraction once, in the constructor, with no checks.
 * A field is null when its id is not in the layout.
 */
public final class ActivityVideoAudioExtractionBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView btnExtract;
    public final TextView btnPick;
    public final TitleBar titleBar;
    /**
     * Declared as SampleCoverVideo, so the generic findViewById result is cast to that type. A
     * view of another type under video_player throws ClassCastException during construction.
     */
    public final SampleCoverVideo videoPlayer;

    private ActivityVideoAudioExtractionBinding(LinearLayout root) {
        this.root = root;
        btnExtract = root.findViewById(R.id.btn_extract);
        btnPick = root.findViewById(R.id.btn_pick);
        // If there is no titleBar view, the TitleBar constructor calls findViewById on null and
        // throws NullPointerException.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        videoPlayer = root.findViewById(R.id.video_player);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final Toolbar toolbar;
        TitleBar(View root) {
            this.root = root;
            // Searches only within the title block's subtree.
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
    public static ActivityVideoAudioExtractionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoAudioExtractionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the root by hand, so the returned root is the layout's root.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_video_audio_extraction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoAudioExtractionBinding bind(@NonNull View rootView) {
        // Throws ClassCastException when rootView is not a LinearLayout.
        return new ActivityVideoAudioExtractionBinding((LinearLayout) rootView);
    }
}
