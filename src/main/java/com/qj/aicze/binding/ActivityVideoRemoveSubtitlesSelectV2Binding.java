/*
 * Typed access to the views of the activity_video_remove_subtitles_select_v2 layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.video.SampleCoverVideo;

/**
 * Unlike the checked bindings, the constructor never tests its lookups. A field stays null when
 * the layout lacks its id, and the binding is still created.
 */
public final class ActivityVideoRemoveSubtitlesSelectV2Binding implements ViewBinding {
    private final LinearLayout root;
    public final TextView cutButton;
    public final TextView downloadButton;
    public final LinearLayout emptyState;
    public final TextView hintText;
    public final TextView openPickerButton;
    public final TextView playButton;
    public final SeekBar progressBar;
    public final RecyclerView routeList;
    public final com.qj.aicze.widget.SubSelectView subSelectView;
    public final TextView timeText;
    public final TitleBar titleBar;
    public final SampleCoverVideo videoPlayer;
    public final LinearLayout workTypeLayout;

    /**
     * Lookups run in field order. Only the titleBar step can throw here: the TitleBar constructor
     * calls findViewById on what it receives, so a layout without a titleBar view fails with a
     * NullPointerException.
     */
    private ActivityVideoRemoveSubtitlesSelectV2Binding(LinearLayout root) {
        this.root = root;
        cutButton = root.findViewById(R.id.cut_button);
        downloadButton = root.findViewById(R.id.download_button);
        emptyState = root.findViewById(R.id.empty_state);
        hintText = root.findViewById(R.id.hint_text);
        openPickerButton = root.findViewById(R.id.open_picker_button);
        playButton = root.findViewById(R.id.play_button);
        progressBar = root.findViewById(R.id.progress_bar);
        routeList = root.findViewById(R.id.route_list);
        subSelectView = root.findViewById(R.id.subSelectView);
        timeText = root.findViewById(R.id.time_text);
        // The view with id titleBar is exposed only through the nested holder, not as a plain
        // field.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        videoPlayer = root.findViewById(R.id.video_player);
        workTypeLayout = root.findViewById(R.id.work_type_layout);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout titleBar;
        /**
         * View.findViewById checks the view itself before its children. Because root already
         * carries id titleBar, this field ends up as the same object as root, cast to
         * LinearLayout. A root of another class makes the assignment throw a ClassCastException.
         */
        TitleBar(View root) {
            this.root = root;
            titleBar = root.findViewById(R.id.titleBar);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityVideoRemoveSubtitlesSelectV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoRemoveSubtitlesSelectV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent may be null only when attachToParent is false. It is still handed to the
        // inflater so that layout params come from it.
        View root = inflater.inflate(R.layout.activity_video_remove_subtitles_select_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoRemoveSubtitlesSelectV2Binding bind(@NonNull View rootView) {
        // bind never throws for an ordinary missing view. It fails only when rootView is not a
        // LinearLayout (ClassCastException) or the titleBar block is absent
        // (NullPointerException).
        return new ActivityVideoRemoveSubtitlesSelectV2Binding((LinearLayout) rootView);
    }
}
