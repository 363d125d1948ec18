/*
 * Typed access to the views of the activity_video_add_subtitles_edit_text layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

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

/**
 * Holder for a LinearLayout root with three fields, filled by plain lookups at construction.
 */
public final class ActivityVideoAddSubtitlesEditTextBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView confirmButton;
    /**
     * Only looked up here. No adapter or layout manager is set by this class.
     */
    public final RecyclerView subtitleList;
    public final TitleBar titleBar;

    /**
     * Lookups are unchecked: an absent id leaves confirmButton or subtitleList null. The title bar
     * must exist, since TitleBar searches inside it.
     */
    private ActivityVideoAddSubtitlesEditTextBinding(LinearLayout root) {
        this.root = root;
        confirmButton = root.findViewById(R.id.confirm_button);
        subtitleList = root.findViewById(R.id.subtitle_list);
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        /**
         * The title bar block's view, returned by the nested getRoot().
         */
        public final View root;
        public final LinearLayout titleBarLayout;
        public final TextView titleText;
        TitleBar(View root) {
            this.root = root;
            // Both searches start at the title bar block, so matching ids elsewhere in the layout
            // are ignored.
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
    public static ActivityVideoAddSubtitlesEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoAddSubtitlesEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that only the parent's layout params apply. The addView below
        // attaches and needs parent non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_video_add_subtitles_edit_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoAddSubtitlesEditTextBinding bind(@NonNull View rootView) {
        // Throws ClassCastException when the root is not a LinearLayout.
        return new ActivityVideoAddSubtitlesEditTextBinding((LinearLayout) rootView);
    }
}
