/*
 * ButterKnife binder for ShowVipXieyiDialog. It finds the agreement text, cancel icon and confirm
 * button in the dialog's views, stores the text view in mXieYiTv and sends all three clicks,
 * debounced, to onViewClicked. Each view is kept so unbind can remove those listeners and release
 * the dialog.
 */
package com.qj.aicze.aiui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class ShowVipXieyiDialog_ViewBinding implements Unbinder {
  private ShowVipXieyiDialog target;

  private View xieyiView;

  private View cancelView;

  private View sureView;

  @UiThread
  public ShowVipXieyiDialog_ViewBinding(ShowVipXieyiDialog target) {
    // This form searches the window's decor view, so the dialog's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowVipXieyiDialog_ViewBinding(final ShowVipXieyiDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.m_xieyi_tv, "field 'mXieYiTv' and method 'onViewClicked'");
    target.mXieYiTv = Utils.findRequiredViewAsType(view, R.id.m_xieyi_tv, "field 'mXieYiTv'", TextView.class);
    xieyiView = view;
    // The text view gets a plain click listener in addition to the link spans added in onCreate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cancel and confirm have no fields; only their listeners are kept for unbind.
    view = Utils.findRequiredView(source, R.id.m_cancle_iv, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_sure_tv, "method 'onViewClicked'");
    sureView = view;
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
    ShowVipXieyiDialog target = this.target;
    // Throws on a second call. Otherwise it clears the dialog's field and all three listeners so
    // the views no longer reference the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXieYiTv = null;

    xieyiView.setOnClickListener(null);
    xieyiView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
