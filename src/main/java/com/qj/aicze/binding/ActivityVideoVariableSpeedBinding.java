/*
 * Typed access to the views of the activity_video_variable_speed layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.video.SampleCoverVideo;

/**
 * The constructor looks up every view without checking the result. A field is null when
 * activity_video_variable_speed lacks its id, and the binding is still returned.
 */
public final class ActivityVideoVariableSpeedBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView btnExport;
    public final TextView btnSelect;
    /**
     * seekBarSpeed and tvSpeed are exposed separately. Any link between the bar's position and the
     * text is made by the caller, not here.
     */
    public final SeekBar seekBarSpeed;
    public final TitleLayout titleLayout;
    public final TextView tvSpeed;
    public final SampleCoverVideo videoPlayer;

    private ActivityVideoVariableSpeedBinding(LinearLayout root) {
        this.root = root;
        btnExport = root.findViewById(R.id.btn_export);
        btnSelect = root.findViewById(R.id.btn_select);
        seekBarSpeed = root.findViewById(R.id.seek_bar_speed);
        // If the layout has no title_layout view, the TitleLayout constructor dereferences null
        // and construction fails with a NullPointerException.
        titleLayout = new TitleLayout(root.findViewById(R.id.title_layout));
        tvSpeed = root.findViewById(R.id.tv_speed);
        videoPlayer = root.findViewById(R.id.video_player);
    }

    /** The views of the titleLayout block. */
    public static final class TitleLayout {
        public final View root;
        public final Toolbar toolbar;
        TitleLayout(View root) {
            this.root = root;
            // The search is limited to the title block's subtree. A match that is not an androidx
            // Toolbar makes the assignment throw a ClassCastException.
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
    public static ActivityVideoVariableSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoVariableSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached, with the parent used only for layout params.
        // Attaching follows only when attachToParent is true, and then the parent must not be
        // null.
        View root = inflater.inflate(R.layout.activity_video_variable_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoVariableSpeedBinding bind(@NonNull View rootView) {
        // rootView must be the LinearLayout at the top of this layout, or the cast throws a
        // ClassCastException.
        return new ActivityVideoVariableSpeedBinding((LinearLayout) rootView);
    }
}
