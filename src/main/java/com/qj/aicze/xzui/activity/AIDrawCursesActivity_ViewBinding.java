/*
 * Connects AIDrawCursesActivity to its layout by id. It fills the root layout, both lists, the
 * header text and the save button into the activity's fields. It also sends taps on the save and
 * back views to onViewClicked. unbind clears all of it and may run only once.
 */
package com.qj.aicze.xzui.activity;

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
import com.qj.baseutils.widget.GradientView;

public class AIDrawCursesActivity_ViewBinding implements Unbinder {
  private AIDrawCursesActivity target;

  private View saveView;

  private View backView;

  @UiThread
  public AIDrawCursesActivity_ViewBinding(AIDrawCursesActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIDrawCursesActivity_ViewBinding(AIDrawCursesActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // provide all of these ids.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mLeftRv = Utils.findRequiredViewAsType(source, R.id.left_rv, "field 'mLeftRv'", RecyclerView.class);
    target.mRightRv = Utils.findRequiredViewAsType(source, R.id.right_rv, "field 'mRightRv'", RecyclerView.class);
    target.mRvTitleTv = Utils.findRequiredViewAsType(source, R.id.rv_title_tv, "field 'mRvTitleTv'", TextView.class);
    View view;
    // save_tv is both stored in mSaveTv, cast to GradientView, and given a click listener, so one
    // lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'mSaveTv' and method 'onViewClicked'");
    target.mSaveTv = Utils.castView(view, R.id.save_tv, "field 'mSaveTv'", GradientView.class);
    saveView = view;
    // Debouncing keeps a rapid double tap on save from running onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view is only wired for clicks and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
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
    AIDrawCursesActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mLeftRv = null;
    target.mRightRv = null;
    target.mRvTitleTv = null;
    target.mSaveTv = null;

    // Both click listeners are removed so the views no longer point back at the activity.
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
