/*
 * Typed access to the views of the activity_video_tailor layout (written by hand, in the way of the other bindings).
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.video.SampleCoverVideo;
import com.qj.aicze.widget.WaveCutView2;

/**
 * Every field is looked up unchecked, so a view absent from activity_video_tailor leaves its field
 * null. Only the title_layout block can stop construction.
 */
public final class ActivityVideoTailorBinding implements ViewBinding {
    private final LinearLayout root;
    /**
     * There are paired minus and plus buttons for the start and for the end, plus a cut button.
     * This class only exposes them and wires no listeners.
     */
    public final TextView btnCut;
    public final TextView btnEndMinus;
    public final TextView btnEndPlus;
    public final TextView btnStartMinus;
    public final TextView btnStartPlus;
    public final RecyclerView rvThumbs;
    public final TitleLayout titleLayout;
    public final TextView tvDuration;
    public final TextView tvEndTime;
    public final TextView tvStartTime;
    public final SampleCoverVideo videoPlayer;
    public final WaveCutView2 waveCutView;

    /**
     * Lookups run in alphabetical order of the fields, so title_layout comes in the middle. If
     * that view is missing, the TitleLayout constructor throws a NullPointerException partway
     * through, after the earlier fields are set, and the binding is never returned.
     */
    private ActivityVideoTailorBinding(LinearLayout root) {
        this.root = root;
        btnCut = root.findViewById(R.id.btn_cut);
        btnEndMinus = root.findViewById(R.id.btn_end_minus);
        btnEndPlus = root.findViewById(R.id.btn_end_plus);
        btnStartMinus = root.findViewById(R.id.btn_start_minus);
        btnStartPlus = root.findViewById(R.id.btn_start_plus);
        rvThumbs = root.findViewById(R.id.rv_thumbs);
        // The toolbar is resolved inside the title_layout view, not across the whole layout.
        titleLayout = new TitleLayout(root.findViewById(R.id.title_layout));
        tvDuration = root.findViewById(R.id.tv_duration);
        tvEndTime = root.findViewById(R.id.tv_end_time);
        tvStartTime = root.findViewById(R.id.tv_start_time);
        videoPlayer = root.findViewById(R.id.video_player);
        waveCutView = root.findViewById(R.id.wave_cut_view);
    }

    /** The views of the titleLayout block. */
    public static final class TitleLayout {
        public final View root;
        public final Toolbar toolbar;
        TitleLayout(View root) {
            // If the title block has a toolbar id on a view that is not an androidx Toolbar, the
            // assignment below throws a ClassCastException.
            this.root = root;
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
    public static ActivityVideoTailorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoTailorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent requires a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_video_tailor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoTailorBinding bind(@NonNull View rootView) {
        // bind performs no check of its own beyond the cast to LinearLayout.
        return new ActivityVideoTailorBinding((LinearLayout) rootView);
    }
}
