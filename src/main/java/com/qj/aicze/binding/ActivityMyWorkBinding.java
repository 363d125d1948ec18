/*
 * Typed access to the views of the activity_my_work layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Gives typed fields for the views of activity_my_work: a list inside a refresh layout, an
 * empty-state block and a title bar block. Inflate reaches bind, which wraps the root in the
 * private constructor. There each view is found once by id, and the two blocks get holders scoped
 * to their own roots.
 */
public final class ActivityMyWorkBinding implements ViewBinding {
    private final LinearLayout root;
    public final EmptyLayout emptyLayout;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final TitleBar titleBar;

    /**
     * No lookup is checked; a missing recycler_view or refresh_layout leaves its field null.
     */
    private ActivityMyWorkBinding(LinearLayout root) {
        this.root = root;
        // The empty_layout block must exist, because EmptyLayout searches inside it and a null
        // root would throw NullPointerException.
        emptyLayout = new EmptyLayout(root.findViewById(R.id.empty_layout));
        recyclerView = root.findViewById(R.id.recycler_view);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the emptyLayout block. */
    public static final class EmptyLayout {
        public final View root;
        public final LinearLayout emptyView;
        /**
         * empty_view is searched for within the empty_layout block only.
         */
        EmptyLayout(View root) {
            this.root = root;
            emptyView = root.findViewById(R.id.empty_view);
        }
        public View getRoot() { return root; }
    }
    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout statusBarView;
        /**
         * status_bar_view is looked up only beneath the title bar block.
         */
        TitleBar(View root) {
            this.root = root;
            statusBarView = root.findViewById(R.id.status_bar_view);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityMyWorkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMyWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the new root; attaching by hand then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_my_work, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMyWorkBinding bind(@NonNull View rootView) {
        return new ActivityMyWorkBinding((LinearLayout) rootView);
    }
}
