/*
 * Connects ExtractWordActivity to its layout. It looks up six views by id from the source view and
 * assigns them to the activity's fields. It also attaches click listeners to four views, and each
 * one forwards to the same onViewClicked, which branches on the view id. unbind undoes this,
 * clearing the fields and listeners so the activity is no longer referenced.
 */
package com.qj.aicze.xzui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.aicze.widget.ChineseNumberEditText;
import com.qj.baseutils.widget.ListViewForScrollView;

public class ExtractWordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; it is set to null in unbind, which is how a second call is detected.
   */
  private ExtractWordActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener.
   */
  private View backView;

  private View extractView;

  private View copyView;

  private View deleteView;

  @UiThread
  public ExtractWordActivity_ViewBinding(ExtractWordActivity target) {
    // With no source given, views are looked up from the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtractWordActivity_ViewBinding(final ExtractWordActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the id is missing or the view is of another type, and the description
    // string names the field in that error.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mCompareLv = Utils.findRequiredViewAsType(source, R.id.m_compare_lv, "field 'mCompareLv'", ListViewForScrollView.class);
    target.mCompareLl = Utils.findRequiredViewAsType(source, R.id.m_compare_ll, "field 'mCompareLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_extract_tv, "method 'onViewClicked'");
    extractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
    deleteView = view;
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
    ExtractWordActivity target = this.target;
    // Calling unbind a second time is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSizeTv = null;
    target.mInputEt = null;
    target.mCompareLv = null;
    target.mCompareLl = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    backView.setOnClickListener(null);
    backView = null;
    extractView.setOnClickListener(null);
    extractView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
