/*
 * Typed access to the views of the activity_video_playback layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.video.SampleCoverVideo;

/**
 * Binds the playback screen's player, pick and export buttons, two switches and the toolbar block.
 * The constructor stores each lookup as it comes back, so a view absent from the layout leaves a
 * null field.
 */
public final class VideoPlaybackBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView exportButton;
    public final IncludeToolbar includeToolbar;
    public final SwitchCompat keepAudioSwitch;
    public final TextView pickButton;
    public final SwitchCompat reverseAudioSwitch;
    public final SampleCoverVideo videoPlayer;

    private VideoPlaybackBinding(LinearLayout root) {
        this.root = root;
        exportButton = root.findViewById(R.id.export_button);
        // IncludeToolbar looks the toolbar up only under include_toolbar. If that include is
        // absent, its constructor receives null and throws NullPointerException before the
        // remaining fields are set.
        includeToolbar = new IncludeToolbar(root.findViewById(R.id.include_toolbar));
        keepAudioSwitch = root.findViewById(R.id.keep_audio_switch);
        pickButton = root.findViewById(R.id.pick_button);
        reverseAudioSwitch = root.findViewById(R.id.reverse_audio_switch);
        videoPlayer = root.findViewById(R.id.video_player);
    }

    /** The views of the includeToolbar block. */
    public static final class IncludeToolbar {
        public final View root;
        public final Toolbar toolbar;
        IncludeToolbar(View root) {
            this.root = root;
            // The search starts at the include's root, so only a toolbar inside that block is
            // found.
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
    public static VideoPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching; the result's root is not placed in any
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // after inflation.
        View root = inflater.inflate(R.layout.activity_video_playback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoPlaybackBinding bind(@NonNull View rootView) {
        // The cast fails with ClassCastException unless the root passed in is a LinearLayout.
        return new VideoPlaybackBinding((LinearLayout) rootView);
    }
}
