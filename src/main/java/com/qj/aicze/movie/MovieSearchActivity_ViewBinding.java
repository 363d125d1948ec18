/*
 * Connects MovieSearchActivity's bound view fields to views in its layout and sends clicks on the
 * search view to onViewClicked; unbind later clears the fields and removes that click listener.
 */
package com.qj.aicze.movie;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;
import com.qj.baseutils.widget.GradientView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MovieSearchActivity_ViewBinding implements Unbinder {
    private MovieSearchActivity target;

    private View searchTvView;

    @UiThread
    public MovieSearchActivity_ViewBinding(MovieSearchActivity target) {
        // Uses the window's decor view as the root, so views are looked up in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MovieSearchActivity_ViewBinding(final MovieSearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with a message naming the field if the id is missing or the
        // view has another type.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", ConstraintLayout.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        // The search view is kept in searchTvView so that unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.search_tv, "field 'mSearchTv' and method 'onViewClicked'");
        target.mSearchTv = Utils.castView(view, R.id.search_tv, "field 'mSearchTv'", GradientView.class);
        searchTvView = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession before passing
        // one on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLoveTv = Utils.findRequiredViewAsType(source, R.id.love_tv, "field 'mLoveTv'", TextView.class);
        target.mLoveRv = Utils.findRequiredViewAsType(source, R.id.love_rv, "field 'mLoveRv'", RecyclerView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mEmptyCl = Utils.findRequiredViewAsType(source, R.id.empty_cl, "field 'mEmptyCl'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MovieSearchActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields is what makes the mSmartRefreshLayout null check in the loaders'
        // callbacks skip late responses.
        target.mRootLl = null;
        target.mSearchEt = null;
        target.mSearchTv = null;
        target.mLoveTv = null;
        target.mLoveRv = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.mEmptyCl = null;

        searchTvView.setOnClickListener(null);
        searchTvView = null;
    }
}
