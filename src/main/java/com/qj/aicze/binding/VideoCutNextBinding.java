/*
 * Typed access to the views of the activity_video_cut_next layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.qj.aicze.widget.CutView;

/**
 * Holds seven views and a TitleBar holder from one inflated tree. They are set once in the private
 * constructor, so instances come only from inflate or bind. Unchecked lookups mean a view missing
 * from the layout shows up later as a null field, not here.
 */
public final class VideoCutNextBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView bgImage;
    public final ImageView bgIv2;
    public final TextView cutButton;
    public final CutView cutView;
    public final TextView pickButton;
    public final TransparentSampleCoverVideo player;
    public final RecyclerView recyclerView;
    public final TitleBar titleBar;

    private VideoCutNextBinding(LinearLayout root) {
        this.root = root;
        bgImage = root.findViewById(R.id.bg_image);
        bgIv2 = root.findViewById(R.id.bg_iv2);
        cutButton = root.findViewById(R.id.cut_button);
        cutView = root.findViewById(R.id.cut_view);
        pickButton = root.findViewById(R.id.pick_button);
        player = root.findViewById(R.id.player);
        recyclerView = root.findViewById(R.id.recycler_view);
        // The titleBar view is found first and then searched for R.id.toolbar. A missing titleBar
        // makes TitleBar's constructor call findViewById on null and throw, while the other
        // missing views just stay null.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final Toolbar toolbar;
        /**
         * Keeping the include's root as well as its toolbar gives callers the whole block, not
         * only the toolbar inside it.
         */
        TitleBar(View root) {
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
    public static VideoCutNextBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form passes a null parent, so the inflater has no parent to resolve
        // the root's layout attributes against, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoCutNextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately from inflation so that the returned root is always the
        // layout's own root, whatever the flag.
        View root = inflater.inflate(R.layout.activity_video_cut_next, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoCutNextBinding bind(@NonNull View rootView) {
        // Whatever view is passed must be the LinearLayout root of this layout; otherwise the cast
        // throws.
        return new VideoCutNextBinding((LinearLayout) rootView);
    }
}
