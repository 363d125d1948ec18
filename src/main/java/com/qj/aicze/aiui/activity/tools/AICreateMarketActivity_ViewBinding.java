/*
 * Connects AICreateMarketActivity's view fields and its onViewClicked handler to views found under
 * a root view. The one-argument constructor uses the window's decor view as that root. Both
 * buttons pass through debouncing click listeners into onViewClicked. unbind clears the fields and
 * listeners, and it may run only once.
 */
package com.qj.aicze.aiui.activity.tools;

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

public class AICreateMarketActivity_ViewBinding implements Unbinder {
  private AICreateMarketActivity activity;

  private View backView;

  private View createView;

  @UiThread
  public AICreateMarketActivity_ViewBinding(AICreateMarketActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
     AICreateMarketActivity target = activity;
    // activity is nulled below, so a second unbind throws here instead of touching freed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.layout = null;
    target.mExampleRv = null;

    backView.setOnClickListener(null);
    backView = null;

    createView.setOnClickListener(null);
    createView = null;
  }

  @UiThread
  public AICreateMarketActivity_ViewBinding( AICreateMarketActivity activity,  View source) {
    this.activity = activity;

    activity.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    activity.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    activity.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    activity.mExampleRv = Utils.findRequiredViewAsType(source, R.id.m_example_rv, "field 'mExampleRv'", RecyclerView.class);

    // Back and create share onViewClicked, which tells them apart by view id.
    backView = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View view) {
        activity.onViewClicked(view);
      }
    });

    createView = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
    createView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View view) {
        activity.onViewClicked(view);
      }
    });
  }
}
