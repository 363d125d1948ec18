/*
 * Typed access to the views of the activity_video_add_subtitles layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Binds activity_video_add_subtitles: the upload icon and the back button of the included title.
 * Both are found without null checks.
 */
public final class VideoAddSubtitlesBinding implements ViewBinding {
    private final LinearLayout root;
    /**
     * Holder for the view with id include_title. The field name differs from that id.
     */
    public final TitleInclude titleInclude;
    public final ImageView uploadIcon;

    private VideoAddSubtitlesBinding(LinearLayout root) {
        this.root = root;
        titleInclude = new TitleInclude(root.findViewById(R.id.include_title));
        uploadIcon = root.findViewById(R.id.upload_icon);
    }

    /** The views of the titleInclude block. */
    public static final class TitleInclude {
        public final View root;
        public final ImageView backButton;
        TitleInclude(View root) {
            this.root = root;
            // Uses the same m_back_iv id that TitleBarBinding reads, but searches only under the
            // include's root.
            backButton = root.findViewById(R.id.m_back_iv);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static VideoAddSubtitlesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoAddSubtitlesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, is used for layout parameters only. addView below attaches on
        // request.
        View root = inflater.inflate(R.layout.activity_video_add_subtitles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoAddSubtitlesBinding bind(@NonNull View rootView) {
        // Builds directly. Only the cast to LinearLayout can fail at this point.
        return new VideoAddSubtitlesBinding((LinearLayout) rootView);
    }
}
