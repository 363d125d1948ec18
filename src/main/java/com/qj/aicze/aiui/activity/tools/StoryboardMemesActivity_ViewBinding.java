/*
 * Binds the activity's view fields and click handling to views found under a source view, then
 * releases them again. Both clickable views forward to onViewClicked through debouncing listeners.
 * unbind clears every reference and may run only once per binding.
 */
package com.qj.aicze.aiui.activity.tools;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class StoryboardMemesActivity_ViewBinding implements Unbinder {
  private StoryboardMemesActivity target;

  private View rightTvView;

  private View editView;

  @UiThread
  public StoryboardMemesActivity_ViewBinding(StoryboardMemesActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryboardMemesActivity_ViewBinding(final StoryboardMemesActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mMenuLl = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'mMenuLl'", LinearLayout.class);
    // This view serves as both a field and a click target, so it is looked up once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.m_right_tv2, "field 'mRightTv' and method 'onViewClicked'");
    target.mRightTv = Utils.castView(view, R.id.m_right_tv2, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    // The debouncing listener filters out repeated taps that arrive close together before it
    // forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    editView = view;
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
    StoryboardMemesActivity target = this.target;
    // A null target marks an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mRv = null;
    target.mMenuLl = null;
    target.mRightTv = null;

    // Clearing the listeners drops their captured reference to the activity.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
