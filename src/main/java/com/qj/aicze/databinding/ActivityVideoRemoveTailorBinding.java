/*
 * Typed access to the views of the activity_video_remove_tailor layout (written by hand, in the way of the other bindings).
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
import com.qj.aicze.video.SampleCoverVideo;
import com.qj.aicze.widget.WaveCutView3;

/**
 * Holds the twelve views of activity_video_remove_tailor. The constructor fills them once, without
 * checks, so any id absent from the layout leaves its field null.
 */
public final class ActivityVideoRemoveTailorBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView btnCut;
    public final TextView btnEndDecrease;
    public final TextView btnEndIncrease;
    public final TextView btnStartDecrease;
    public final TextView btnStartIncrease;
    public final TextView durationText;
    public final TextView endTimeText;
    public final TextView startTimeText;
    public final RecyclerView thumbList;
    public final TitleBar titleBar;
    public final SampleCoverVideo videoPlayer;
    /**
     * The wave_cut_view view must be a WaveCutView3, because the assignment casts the lookup
     * result to that type.
     */
    public final WaveCutView3 waveCutView;

    /**
     * Each lookup runs once here. A view added to the hierarchy later is not seen by this binding.
     */
    private ActivityVideoRemoveTailorBinding(LinearLayout root) {
        this.root = root;
        btnCut = root.findViewById(R.id.btn_cut);
        btnEndDecrease = root.findViewById(R.id.btn_end_decrease);
        btnEndIncrease = root.findViewById(R.id.btn_end_increase);
        btnStartDecrease = root.findViewById(R.id.btn_start_decrease);
        btnStartIncrease = root.findViewById(R.id.btn_start_increase);
        durationText = root.findViewById(R.id.duration_text);
        endTimeText = root.findViewById(R.id.end_time_text);
        startTimeText = root.findViewById(R.id.start_time_text);
        thumbList = root.findViewById(R.id.thumb_list);
        // TitleBar wraps the view with id titleBar. If it is absent, the inner lookup runs on null
        // and throws NullPointerException.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        videoPlayer = root.findViewById(R.id.video_player);
        waveCutView = root.findViewById(R.id.wave_cut_view);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout titleLayout;
        TitleBar(View root) {
            this.root = root;
            // R.id.title_layout is an app-wide id that other screens also use. Here it is searched
            // only under the titleBar view and must be a LinearLayout.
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
    public static ActivityVideoRemoveTailorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoRemoveTailorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and then adds the root by hand, so bind gets the layout root. parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_video_remove_tailor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoRemoveTailorBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if rootView is not a LinearLayout.
        return new ActivityVideoRemoveTailorBinding((LinearLayout) rootView);
    }
}
