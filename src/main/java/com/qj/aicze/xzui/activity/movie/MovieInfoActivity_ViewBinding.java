/*
 * Binds MovieInfoActivity to its layout: it looks up the recycler view, the count text and the
 * title text into the activity's fields, and attaches click listeners to the back, download and
 * save buttons. All three listeners forward to onViewClicked, which tells the buttons apart by id.
 * Each clickable view is kept in a field so unbind can detach its listener.
 */
package com.qj.aicze.xzui.activity.movie;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class MovieInfoActivity_ViewBinding implements Unbinder {
  private MovieInfoActivity target;

  private View view7f09015a;

  private View view7f090180;

  private View view7f090220;

  @UiThread
  public MovieInfoActivity_ViewBinding(MovieInfoActivity target) {
    // With no explicit root, views are searched for in the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieInfoActivity_ViewBinding(final MovieInfoActivity target, View source) {
    this.target = target;

    View view;
    // A view that is absent or of the wrong type fails the binding with an error naming the field
    // or method given in the description string.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'mSizeTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    view7f09015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_tv, "method 'onViewClicked'");
    view7f090180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    view7f090220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieInfoActivity target = this.target;
    // A second unbind throws. The target is cleared first, so the binding no longer refers to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSizeTv = null;
    target.mTitleTv = null;

    // Listeners are detached before the view references are dropped.
    view7f09015a.setOnClickListener(null);
    view7f09015a = null;
    view7f090180.setOnClickListener(null);
    view7f090180 = null;
    view7f090220.setOnClickListener(null);
    view7f090220 = null;
  }
}
