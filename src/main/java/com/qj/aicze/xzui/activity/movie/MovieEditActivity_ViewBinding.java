/*
 * Binds MovieEditActivity to its layout: it looks up the sentence text view and the recycler view
 * into the activity's fields, and attaches click listeners to the back, manual-rewrite and
 * intelligent-rewrite buttons. All three listeners forward to onViewClicked, which tells the
 * buttons apart by id. Each clickable view is kept in a field so unbind can detach its listener
 * later.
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

public class MovieEditActivity_ViewBinding implements Unbinder {
  private MovieEditActivity target;

  private View view7f09015a;

  private View view7f090201;

  private View view7f090202;

  @UiThread
  public MovieEditActivity_ViewBinding(MovieEditActivity target) {
    // With no explicit root, views are searched for in the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieEditActivity_ViewBinding(final MovieEditActivity target, View source) {
    this.target = target;

    View view;
    // A view that is absent or of the wrong type fails the binding with an error naming the field
    // or method given in the description string.
    target.mOriginalSentenceTv = Utils.findRequiredViewAsType(source, R.id.original_sentence_tv, "field 'mOriginalSentenceTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    view7f09015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manual_rewrite_tv, "method 'onViewClicked'");
    view7f090201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.intelligent_rewrite_tv, "method 'onViewClicked'");
    view7f090202 = view;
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
    MovieEditActivity target = this.target;
    // A second unbind throws. The target is cleared first, so the binding no longer refers to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOriginalSentenceTv = null;
    target.mRecyclerView = null;

    // Listeners are detached before the view references are dropped.
    view7f09015a.setOnClickListener(null);
    view7f09015a = null;
    view7f090201.setOnClickListener(null);
    view7f090201 = null;
    view7f090202.setOnClickListener(null);
    view7f090202 = null;
  }
}
