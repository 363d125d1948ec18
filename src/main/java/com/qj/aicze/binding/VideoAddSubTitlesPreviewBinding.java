/*
 * Typed access to the views of the activity_video_add_sub_titles_preview layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Binds activity_video_add_sub_titles_preview with unchecked lookups. generateContainer and the
 * bottom bar's subtitlesPos come straight from findViewById, so an absent id gives a null field
 * instead of an error.
 */
public final class VideoAddSubTitlesPreviewBinding implements ViewBinding {
    private final LinearLayout root;
    /**
     * Holder for the block with id bottom_bar. Its own lookups search only inside that view.
     */
    public final BottomBar bottomBar;
    public final LinearLayout generateContainer;

    private VideoAddSubTitlesPreviewBinding(LinearLayout root) {
        this.root = root;
        bottomBar = new BottomBar(root.findViewById(R.id.bottom_bar));
        generateContainer = root.findViewById(R.id.generate_container);
    }

    /** The views of the bottomBar block. */
    public static final class BottomBar {
        public final View root;
        /**
         * Kept as a plain View, so any widget class under subtitles_pos fits this field.
         */
        public final View subtitlesPos;
        BottomBar(View root) {
            this.root = root;
            subtitlesPos = root.findViewById(R.id.subtitles_pos);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static VideoAddSubTitlesPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoAddSubTitlesPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false here. The parent only provides layout parameters.
        View root = inflater.inflate(R.layout.activity_video_add_sub_titles_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoAddSubTitlesPreviewBinding bind(@NonNull View rootView) {
        // No lookup is checked here; only the LinearLayout cast can fail.
        return new VideoAddSubTitlesPreviewBinding((LinearLayout) rootView);
    }
}
