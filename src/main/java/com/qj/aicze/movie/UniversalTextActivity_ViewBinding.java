/*
 * Binds UniversalTextActivity's view fields by id under a root view and routes title clicks to
 * onViewClicked; unbind clears them again. The one-argument constructor uses the window's decor
 * view as root, so it must run after the activity has set its layout. Only the title gets a
 * listener, and it is kept in titleView so unbind can detach it.
 */
package com.qj.aicze.movie;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UniversalTextActivity_ViewBinding implements Unbinder {
  private UniversalTextActivity target;

  private View titleView;

  @UiThread
  public UniversalTextActivity_ViewBinding(UniversalTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UniversalTextActivity_ViewBinding(final UniversalTextActivity target, View source) {
    this.target = target;

    target.mLeftRv = Utils.findRequiredViewAsType(source, R.id.left_rv, "field 'mLeftRv'", RecyclerView.class);
    target.mRightRv = Utils.findRequiredViewAsType(source, R.id.right_rv, "field 'mRightRv'", RecyclerView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    View view;
    // The title is looked up once and then cast, because the same view serves both the mTitleTv
    // field and the click handler.
    view = Utils.findRequiredView(source, R.id.m_title_tv, "field 'mTitleTv' and method 'onViewClicked'");
    target.mTitleTv = Utils.castView(view, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    titleView = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UniversalTextActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is why the activity's response handler checks mSmartRefreshLayout for
    // null before touching it.
    target.mLeftRv = null;
    target.mRightRv = null;
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mContentLl = null;
    target.mSmartRefreshLayout = null;

    titleView.setOnClickListener(null);
    titleView = null;
  }
}
