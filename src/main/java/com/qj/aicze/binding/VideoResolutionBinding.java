/*
 * Typed access to the views of the activity_video_resolution layout (written by hand, in the way of the other bindings).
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

/**
 * Binds the compress and select buttons, the player, the list and the title bar block of one
 * inflated tree. Each lookup is stored unchecked, so an id absent from the layout yields a null
 * field rather than an exception.
 */
public final class VideoResolutionBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView btnCompress;
    public final TextView btnSelect;
    public final SampleCoverVideo detailPlayer;
    public final RecyclerView recyclerView;
    public final TitleBar titleBar;

    private VideoResolutionBinding(LinearLayout root) {
        this.root = root;
        btnCompress = root.findViewById(R.id.btn_compress);
        btnSelect = root.findViewById(R.id.btn_select);
        detailPlayer = root.findViewById(R.id.detail_player);
        recyclerView = root.findViewById(R.id.recycler_view);
        // The TitleBar holder is built from the titleBar view. If that view is absent, its
        // constructor calls findViewById on null and throws.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final Toolbar toolbar;
        TitleBar(View root) {
            this.root = root;
            // The toolbar is looked for only inside the titleBar block.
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
    public static VideoResolutionBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means nothing is attached and the root's layout attributes have no parent
        // to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoResolutionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must not be null, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_video_resolution, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoResolutionBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the given root is not a LinearLayout.
        return new VideoResolutionBinding((LinearLayout) rootView);
    }
}
