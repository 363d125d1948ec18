/*
 * Typed access to the views of the activity_video_cover layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Binds activity_video_cover: two text buttons, a player container, a StandardGSYVideoPlayer and a
 * toolbar block. Each is looked up once in the constructor with no null check.
 */
public final class VideoCoverBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView convertButton;
    public final TextView pickCoverButton;
    public final FrameLayout playerContainer;
    /**
     * Holder for the view with id toolbar_layout. Its child Toolbar is searched only inside it.
     */
    public final ToolbarLayout toolbarLayout;
    /**
     * Typed as the GSY player class, so a view of another class under video_player throws
     * ClassCastException while the binding is built.
     */
    public final StandardGSYVideoPlayer videoPlayer;

    private VideoCoverBinding(LinearLayout root) {
        this.root = root;
        convertButton = root.findViewById(R.id.convert_button);
        pickCoverButton = root.findViewById(R.id.pick_cover_button);
        playerContainer = root.findViewById(R.id.player_container);
        toolbarLayout = new ToolbarLayout(root.findViewById(R.id.toolbar_layout));
        videoPlayer = root.findViewById(R.id.video_player);
    }

    /** The views of the toolbarLayout block. */
    public static final class ToolbarLayout {
        public final View root;
        public final Toolbar toolbar;
        ToolbarLayout(View root) {
            this.root = root;
            // Typed as the AndroidX Toolbar. The platform Toolbar is not a subclass of it, so the
            // layout must use the AndroidX class for this id.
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
    public static VideoCoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached. addView below attaches it when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_video_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoCoverBinding bind(@NonNull View rootView) {
        // Only the LinearLayout cast is checked. Every lookup happens in the constructor.
        return new VideoCoverBinding((LinearLayout) rootView);
    }
}
