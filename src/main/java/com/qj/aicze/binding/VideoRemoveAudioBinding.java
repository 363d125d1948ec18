/*
 * Typed access to the views of the activity_video_remove_audio layout (written by hand, in the way of the other bindings).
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
 * Binds the views of the remove-audio screen: player, pick and export buttons, and the toolbar
 * block. Nothing checks the lookups, so a field can be null if its id is absent from the layout.
 */
public final class VideoRemoveAudioBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView exportButton;
    public final IncludeToolbar includeToolbar;
    public final TextView pickButton;
    public final SampleCoverVideo videoPlayer;

    private VideoRemoveAudioBinding(LinearLayout root) {
        this.root = root;
        exportButton = root.findViewById(R.id.export_button);
        // A missing include_toolbar makes the IncludeToolbar constructor dereference null and
        // throw, which stops the binding from being built.
        includeToolbar = new IncludeToolbar(root.findViewById(R.id.include_toolbar));
        pickButton = root.findViewById(R.id.pick_button);
        videoPlayer = root.findViewById(R.id.video_player);
    }

    /** The views of the includeToolbar block. */
    public static final class IncludeToolbar {
        public final View root;
        public final Toolbar toolbar;
        IncludeToolbar(View root) {
            this.root = root;
            // Only the include's subtree is searched for the toolbar.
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
    public static VideoRemoveAudioBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoRemoveAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the flag only decides whether addView runs afterwards, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_video_remove_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoRemoveAudioBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws.
        return new VideoRemoveAudioBinding((LinearLayout) rootView);
    }
}
