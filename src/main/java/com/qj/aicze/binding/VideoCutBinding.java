/*
 * Typed access to the views of the activity_video_cut layout (written by hand, in the way of the other bindings).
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
import com.qj.aicze.widget.CutView;

/**
 * Holds the screen's views, each looked up once when the binding is built. The fields are final,
 * so a binding belongs to one inflated tree, and a new tree needs a new bind call. A lookup that
 * finds no view leaves its field null, because nothing here checks the results.
 */
public final class VideoCutBinding implements ViewBinding {
    private final LinearLayout root;
    public final CutView cropView;
    public final TextView cutButton;
    public final TextView pickButton;
    public final RecyclerView ratioRecycler;
    public final ToolbarLayout toolbarLayout;
    public final SampleCoverVideo videoPlayer;

    private VideoCutBinding(LinearLayout root) {
        this.root = root;
        cropView = root.findViewById(R.id.crop_view);
        cutButton = root.findViewById(R.id.cut_button);
        pickButton = root.findViewById(R.id.pick_button);
        ratioRecycler = root.findViewById(R.id.ratio_recycler);
        // The include's root goes to ToolbarLayout, which searches for the toolbar only beneath
        // it. If toolbar_layout is absent, that search runs on null and throws
        // NullPointerException.
        toolbarLayout = new ToolbarLayout(root.findViewById(R.id.toolbar_layout));
        videoPlayer = root.findViewById(R.id.video_player);
    }

    /** The views of the toolbarLayout block. */
    public static final class ToolbarLayout {
        public final View root;
        public final Toolbar toolbar;
        ToolbarLayout(View root) {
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
    public static VideoCutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoCutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false, so the parent still supplies layout
        // parameters for the root; it is then added by hand only when asked. Passing
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_video_cut, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoCutBinding bind(@NonNull View rootView) {
        // The cast requires the layout's root element to be a LinearLayout; any other root type
        // throws ClassCastException here.
        return new VideoCutBinding((LinearLayout) rootView);
    }
}
