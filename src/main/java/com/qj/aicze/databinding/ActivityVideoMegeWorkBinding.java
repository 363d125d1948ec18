/*
 * Typed access to the views of the activity_video_mege_work layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.video.SampleCoverVideo;

/**
 * Holds the views of activity_video_mege_work, found once in the constructor. A lookup that
 * returns null leaves its field null, and nothing reports it.
 */
public final class ActivityVideoMegeWorkBinding implements ViewBinding {
    private final LinearLayout root;
    public final TitleInclude titleInclude;
    public final SampleCoverVideo videoPlayer;
    public final TextView editTv;
    public final TextView selectTv;
    public final TextView downloadTv;

    private ActivityVideoMegeWorkBinding(LinearLayout root) {
        this.root = root;
        // The field titleInclude wraps the view with id include_title. If that view is absent,
        // TitleInclude's constructor throws NullPointerException.
        titleInclude = new TitleInclude(root.findViewById(R.id.include_title));
        videoPlayer = root.findViewById(R.id.video_player);
        editTv = root.findViewById(R.id.edit_tv);
        selectTv = root.findViewById(R.id.select_tv);
        downloadTv = root.findViewById(R.id.download_tv);
    }

    /** The views of the title block. */
    public static final class TitleInclude {
        public final View root;
        public final TextView titleTextView;
        TitleInclude(View root) {
            this.root = root;
            // Looks for title_text_view only under the title block's root.
            titleTextView = root.findViewById(R.id.title_text_view);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityVideoMegeWorkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoMegeWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, then adds the root to parent only when asked, which needs a non-null
        // parent, and binds the layout's own root.
        View root = inflater.inflate(R.layout.activity_video_mege_work, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoMegeWorkBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if rootView is not a LinearLayout.
        return new ActivityVideoMegeWorkBinding((LinearLayout) rootView);
    }
}
