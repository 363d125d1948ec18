/*
 * Binds ReParagraphActivity's root layout, title and input views by ID, and sends taps on the
 * cancel, commit and random views to its onViewClicked(View). The constructor does every lookup
 * and listener setup. unbind() nulls the three view fields and detaches the three listeners, and
 * it can run only once.
 */
package com.qj.aicze.xzui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class ReParagraphActivity_ViewBinding implements Unbinder {
  private ReParagraphActivity target;

  /**
   * These views have no activity field; they are held only so unbind() can detach their listeners.
   */
  private View cancelView;

  private View commitView;

  private View randomView;

  @UiThread
  public ReParagraphActivity_ViewBinding(ReParagraphActivity target) {
    // Looks up views from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReParagraphActivity_ViewBinding(final ReParagraphActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field or method if the ID is
    // missing or the view has the wrong class.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_cancle_tv, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_commit_tv, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_random_tv, "method 'onViewClicked'");
    randomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReParagraphActivity target = this.target;
    // target doubles as the cleared flag: it is null after the first unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mInputEt = null;

    // Removing the listeners drops their captured target, so the views no longer hold the
    // activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    randomView.setOnClickListener(null);
    randomView = null;
  }
}
