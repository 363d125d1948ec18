/*
 * Connects FullTextPolishingActivity's two view fields to its layout and sends clicks on
 * m_right_tv, save_ll and share_ll to onViewClicked. save_ll and share_ll have no field on the
 * activity; their views are kept only in this binding so that unbind can clear their listeners.
 * unbind may run only once.
 */
package com.qj.aicze.xzui.activity.tools;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class FullTextPolishingActivity_ViewBinding implements Unbinder {
  private FullTextPolishingActivity target;

  private View rightTvView;

  private View saveLlView;

  private View shareLlView;

  @UiThread
  public FullTextPolishingActivity_ViewBinding(FullTextPolishingActivity target) {
    // The decor view is the default search root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullTextPolishingActivity_ViewBinding(final FullTextPolishingActivity target, View source) {
    this.target = target;

    View view;
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'mResultTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.m_right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method because this view has no field on the activity; it is
    // used in the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.save_ll, "method 'onViewClicked'");
    saveLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_ll, "method 'onViewClicked'");
    shareLlView = view;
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
    FullTextPolishingActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultTv = null;
    target.rightTv = null;

    // The listeners capture the activity, so they are removed before the view references are
    // dropped.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    saveLlView.setOnClickListener(null);
    saveLlView = null;
    shareLlView.setOnClickListener(null);
    shareLlView = null;
  }
}
