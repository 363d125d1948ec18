/*
 * Connects MovieInfoActivity to its layout. The constructor finds the recycler view and the two
 * text views and stores them in the activity's fields. It also sends clicks on the back, download
 * and save views to onViewClicked through debouncing listeners. The three clicked views are kept
 * so unbind can remove their listeners and clear every reference. After unbind the binder cannot
 * be used again.
 */
package com.qj.aicze.movie;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class MovieInfoActivity_ViewBinding implements Unbinder {
    private MovieInfoActivity target;

    /**
     * Kept only so unbind can detach the click listeners set on these views.
     */
    private View backView;
    private View downView;
    private View saveView;

    @UiThread
    public MovieInfoActivity_ViewBinding(MovieInfoActivity target) {
        // The window's decor view is used as the search root, so views anywhere in the activity's
        // hierarchy are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MovieInfoActivity_ViewBinding(final MovieInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'mSizeTv'", TextView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before the previous click
        // has been handled. A rapid double tap therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.down_tv, "method 'onViewClicked'");
        downView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MovieInfoActivity target = this.target;
        // target is cleared on the first call, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSizeTv = null;
        target.mTitleTv = null;

        // The anonymous listeners hold the activity as target, so removing them drops those
        // references from the views.
        backView.setOnClickListener(null);
        backView = null;
        downView.setOnClickListener(null);
        downView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
