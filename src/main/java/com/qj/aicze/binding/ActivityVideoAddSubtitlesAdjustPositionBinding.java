/*
 * Typed access to the views of the activity_video_add_subtitles_adjust_position layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Holder that keeps its LinearLayout root and looks up six fields without checking them.
 */
public final class ActivityVideoAddSubtitlesAdjustPositionBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView confirmButton;
    public final LinearLayout imagePreview;
    public final LinearLayout subtitleContainer;
    public final TextView subtitleView;
    public final TitleBar titleBar;
    /**
     * Written with its fully qualified type because ConstraintLayout is not imported. The lookup
     * below casts to it.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout videoContainer;

    /**
     * A view missing from the layout leaves its field null. A view with the right id but another
     * class throws ClassCastException at its assignment.
     */
    private ActivityVideoAddSubtitlesAdjustPositionBinding(LinearLayout root) {
        this.root = root;
        confirmButton = root.findViewById(R.id.confirm_button);
        imagePreview = root.findViewById(R.id.image_preview);
        subtitleContainer = root.findViewById(R.id.subtitle_container);
        subtitleView = root.findViewById(R.id.subtitle_view);
        // TitleBar calls findViewById on what it gets, so a missing titleBar id makes this line
        // throw NullPointerException.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        videoContainer = root.findViewById(R.id.video_container);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout titleBarLayout;
        public final TextView titleText;
        TitleBar(View root) {
            // The block's own view, which getRoot() of this nested holder returns.
            this.root = root;
            // Both ids are resolved inside the title bar block, not across the whole screen.
            titleBarLayout = root.findViewById(R.id.title_bar_layout);
            titleText = root.findViewById(R.id.title_text);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityVideoAddSubtitlesAdjustPositionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoAddSubtitlesAdjustPositionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params. Attachment is the explicit addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_video_add_subtitles_adjust_position, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoAddSubtitlesAdjustPositionBinding bind(@NonNull View rootView) {
        // Casting a root that is not a LinearLayout throws ClassCastException.
        return new ActivityVideoAddSubtitlesAdjustPositionBinding((LinearLayout) rootView);
    }
}
