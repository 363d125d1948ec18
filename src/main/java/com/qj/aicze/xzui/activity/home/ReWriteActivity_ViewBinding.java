/*
 * Binds ReWriteActivity to its layout. The constructor looks up each view by id, stores it in the
 * activity's fields, and wires the size grid to OnItemClick and the back, commit and random views
 * to onViewClicked. It keeps its own references to the views that got listeners so unbind can
 * remove those listeners after clearing the activity's fields.
 */
package com.qj.aicze.xzui.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.baseutils.widget.GridViewForScrollView;

public class ReWriteActivity_ViewBinding implements Unbinder {
  private ReWriteActivity target;

  private View sizeGridView;

  private View backView;

  private View commitView;

  private View randomView;

  @UiThread
  public ReWriteActivity_ViewBinding(ReWriteActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReWriteActivity_ViewBinding(final ReWriteActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.m_title_et, "field 'mTitleEt'", EditText.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.m_content_et, "field 'mContentEt'", EditText.class);
    // The description string is used in the error raised when the id is not found in the layout.
    view = Utils.findRequiredView(source, R.id.m_size_gv, "field 'mSizeGv' and method 'OnItemClick'");
    target.mSizeGv = Utils.castView(view, R.id.m_size_gv, "field 'mSizeGv'", GridViewForScrollView.class);
    sizeGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.OnItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    // The three buttons go through DebouncingOnClickListener, so repeated fast taps are filtered
    // before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_commit_tv, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_random_tv, "method 'onViewClicked'");
    randomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReWriteActivity target = this.target;
    // target is nulled on the first call, so unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mTitleEt = null;
    target.mContentEt = null;
    target.mSizeGv = null;

    ((AdapterView<?>) sizeGridView).setOnItemClickListener(null);
    sizeGridView = null;
    backView.setOnClickListener(null);
    backView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    randomView.setOnClickListener(null);
    randomView = null;
  }
}
