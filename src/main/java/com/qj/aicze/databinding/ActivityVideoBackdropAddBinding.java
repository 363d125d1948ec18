/*
 * Typed access to the views of the activity_video_backdrop_add layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.video.TransparentSampleCoverVideo;

/**
 * Collects the views of activity_video_backdrop_add with unchecked lookups in the constructor. Any
 * id absent from the layout leaves its field null, except title_layout, whose absence makes the
 * nested constructor throw.
 */
public final class ActivityVideoBackdropAddBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView btnBack;
    public final TextView btnSubmit;
    public final ImageView ivBackdrop;
    public final RecyclerView rvBackdrop;
    public final TitleLayout titleLayout;
    public final FrameLayout videoContainer;
    /**
     * The video_player view must be a TransparentSampleCoverVideo, because the assignment casts
     * the lookup result to that type and throws ClassCastException otherwise.
     */
    public final TransparentSampleCoverVideo videoPlayer;

    private ActivityVideoBackdropAddBinding(LinearLayout root) {
        this.root = root;
        btnBack = root.findViewById(R.id.btn_back);
        btnSubmit = root.findViewById(R.id.btn_submit);
        ivBackdrop = root.findViewById(R.id.iv_backdrop);
        rvBackdrop = root.findViewById(R.id.rv_backdrop);
        // Wraps the view with id title_layout. A null result makes TitleLayout's constructor throw
        // NullPointerException.
        titleLayout = new TitleLayout(root.findViewById(R.id.title_layout));
        videoContainer = root.findViewById(R.id.video_container);
        videoPlayer = root.findViewById(R.id.video_player);
    }

    /** The views of the titleLayout block. */
    public static final class TitleLayout {
        public final View root;
        public final TextView titleText;
        public final Toolbar titleToolbar;
        /**
         * Both lookups are limited to the title block, so the text and toolbar are found only if
         * they sit inside title_layout.
         */
        TitleLayout(View root) {
            this.root = root;
            titleText = root.findViewById(R.id.title_text);
            titleToolbar = root.findViewById(R.id.title_toolbar);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityVideoBackdropAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoBackdropAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and then adds the root itself, so bind receives the
        // layout root. parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.activity_video_backdrop_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoBackdropAddBinding bind(@NonNull View rootView) {
        // The cast requires the layout root to be a LinearLayout, or it throws ClassCastException.
        return new ActivityVideoBackdropAddBinding((LinearLayout) rootView);
    }
}
