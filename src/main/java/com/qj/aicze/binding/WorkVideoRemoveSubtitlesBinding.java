/*
 * Typed access to the views of the fragment_work_video_remove_subtitles layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the work list, the refresh image and the refresh layout of one inflated tree. The lookups
 * are stored unchecked, so any of the three is null if its id is missing from the layout.
 */
public final class WorkVideoRemoveSubtitlesBinding implements ViewBinding {
    private final LinearLayout root;
    public final RecyclerView workRv;
    public final ImageView refreshIv;
    public final SmartRefreshLayout smartRefreshLayout;

    /**
     * Looks up each view on the LinearLayout root. No nested block is involved, so nothing here
     * can throw during the lookups.
     */
    private WorkVideoRemoveSubtitlesBinding(LinearLayout root) {
        this.root = root;
        workRv = root.findViewById(R.id.work_rv);
        refreshIv = root.findViewById(R.id.refresh_iv);
        smartRefreshLayout = root.findViewById(R.id.smartRefreshLayout);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WorkVideoRemoveSubtitlesBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorkVideoRemoveSubtitlesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes attach as false, and the root is added by hand only on request;
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_work_video_remove_subtitles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorkVideoRemoveSubtitlesBinding bind(@NonNull View rootView) {
        // The given root must be a LinearLayout; any other view type makes the cast throw.
        return new WorkVideoRemoveSubtitlesBinding((LinearLayout) rootView);
    }
}
