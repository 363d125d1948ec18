/*
 * Typed access to the views of the activity_video_remove_subtitles layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.video.MultiSampleVideo;

/**
 * Wraps activity_video_remove_subtitles with lookups done once in the constructor. A view whose id
 * is not in the layout leaves its field null.
 */
public final class ActivityVideoRemoveSubtitlesBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView btnSelectVideo;
    public final TextView btnTutorial;
    /**
     * Typed as RecyclerView, so the view under btn_work_list must be a RecyclerView, or
     * construction throws ClassCastException.
     */
    public final RecyclerView btnWorkList;
    public final TitleBar titleBar;
    /**
     * videoAfter and videoBefore are two separate MultiSampleVideo views, found under different
     * ids.
     */
    public final MultiSampleVideo videoAfter;
    public final MultiSampleVideo videoBefore;

    private ActivityVideoRemoveSubtitlesBinding(LinearLayout root) {
        this.root = root;
        btnSelectVideo = root.findViewById(R.id.btn_select_video);
        btnTutorial = root.findViewById(R.id.btn_tutorial);
        btnWorkList = root.findViewById(R.id.btn_work_list);
        // An absent titleBar view makes the TitleBar constructor throw NullPointerException on its
        // inner lookup.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        videoAfter = root.findViewById(R.id.video_after);
        videoBefore = root.findViewById(R.id.video_before);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout titleLayout;
        TitleBar(View root) {
            this.root = root;
            // Searched only inside the titleBar block, so a title_layout elsewhere on the screen
            // is not picked up.
            titleLayout = root.findViewById(R.id.title_layout);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityVideoRemoveSubtitlesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoRemoveSubtitlesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the root to parent if asked, in which case parent
        // must be non-null, and binds the layout root.
        View root = inflater.inflate(R.layout.activity_video_remove_subtitles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoRemoveSubtitlesBinding bind(@NonNull View rootView) {
        // Throws ClassCastException unless rootView is a LinearLayout.
        return new ActivityVideoRemoveSubtitlesBinding((LinearLayout) rootView);
    }
}
