/*
 * Looks up ExtractWordActivity's views by id under a root view and stores them in the activity's
 * fields, then sends clicks on five more views to the activity's single onViewClicked, which
 * receives the clicked View and so has to tell the views apart by id. The constructor does all the
 * binding at once. unbind undoes it by clearing the fields and removing the listeners, and a
 * second call throws.
 */
package com.qj.aicze.aiui.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;

import com.qj.aicze.R;
import com.qj.aicze.widget.ChineseNumberEditText;
import com.qj.baseutils.widget.ListViewForScrollView;

public class ExtractWordActivity_ViewBinding implements Unbinder {
  private ExtractWordActivity target;

  /**
   * view1 to view5 are kept only so that unbind can remove their click listeners later; the
   * activity never receives them as fields.
   */
  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  @UiThread
  public ExtractWordActivity_ViewBinding(ExtractWordActivity target) {
    // Searches from the window's decor view, so it must run after the activity has set its content
    // view, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtractWordActivity_ViewBinding(final ExtractWordActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException, using the quoted
    // description, when the id is absent under source or the view is not of the given class.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mCompareLv = Utils.findRequiredViewAsType(source, R.id.m_compare_lv, "field 'mCompareLv'", ListViewForScrollView.class);
    target.mCompareLl = Utils.findRequiredViewAsType(source, R.id.m_compare_ll, "field 'mCompareLl'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    // The back, extract, copy, delete and photo-fetch views are only click sources, with no
    // matching field on the activity.
    view1 = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the main
    // thread re-enables clicks, so a fast double tap calls onViewClicked once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2 = Utils.findRequiredView(source, R.id.m_extract_tv, "method 'onViewClicked'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view3 = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view4 = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view5 = Utils.findRequiredView(source, R.id.photo_fetch_ll, "method 'onViewClicked'");
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractWordActivity target = this.target;
    // Clearing target first means any later unbind call hits this check and throws instead of
    // touching fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSizeTv = null;
    target.mInputEt = null;
    target.mCompareLv = null;
    target.mCompareLl = null;
    target.mScrollView = null;

    // Removing each listener drops the anonymous class that refers to the activity, so the views
    // no longer keep it reachable.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
  }
}
