/*
 * Typed access to the views of the activity_video_stitching layout (written by hand, in the way of the other bindings).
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
 * The constructor fills the fields by unchecked lookups over activity_video_stitching. A missing
 * id gives a null field, not an exception, except for the title block.
 */
public final class ActivityVideoStitchingBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView addVideoButton;
    public final TextView startButton;
    public final TitleBar titleBar;
    public final LinearLayout uploadLayout;
    public final RecyclerView videoRecyclerView;

    private ActivityVideoStitchingBinding(LinearLayout root) {
        this.root = root;
        addVideoButton = root.findViewById(R.id.add_video_button);
        startButton = root.findViewById(R.id.start_button);
        // The title block is looked up between startButton and uploadLayout. If it is absent, the
        // TitleBar constructor throws a NullPointerException and no binding is returned.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        uploadLayout = root.findViewById(R.id.upload_layout);
        videoRecyclerView = root.findViewById(R.id.video_recycler_view);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout mStatusView;
        TitleBar(View root) {
            this.root = root;
            // m_status_view is searched only inside the title block, so a view with that id
            // outside the block is never found here.
            mStatusView = root.findViewById(R.id.m_status_view);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityVideoStitchingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoStitchingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies the root's layout params even though attachToParent is
        // false at this call. An actual attach is done below only on request.
        View root = inflater.inflate(R.layout.activity_video_stitching, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoStitchingBinding bind(@NonNull View rootView) {
        // Besides a missing title block, the only failure is a ClassCastException when rootView is
        // not a LinearLayout.
        return new ActivityVideoStitchingBinding((LinearLayout) rootView);
    }
}
