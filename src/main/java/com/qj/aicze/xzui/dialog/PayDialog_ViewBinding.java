/*
 * Connects a PayDialog's three tappable views to its onViewClicked handler and later disconnects
 * them. The constructor looks up each view by id under the source view and keeps it in a field. It
 * then attaches a debouncing listener that forwards the tapped view to the dialog. unbind uses
 * those fields to remove the listeners, so construction must come first and unbind may run only
 * once.
 */
package com.qj.aicze.xzui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class PayDialog_ViewBinding implements Unbinder {
  private PayDialog target;

  private View alipayLl;

  private View wxLl;

  private View cancelTv;

  /**
   * Uses the dialog window's decor view as the lookup root, so the dialog's content must already
   * be set before this runs.
   */
  @UiThread
  public PayDialog_ViewBinding(PayDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDialog_ViewBinding(final PayDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the hierarchy, and the text argument names
    // the handler in that error.
    view = Utils.findRequiredView(source, R.id.m_alipay_ll, "method 'onViewClicked'");
    alipayLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_wx_ll, "method 'onViewClicked'");
    wxLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_cancle_tv, "method 'onViewClicked'");
    cancelTv = view;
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
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    alipayLl.setOnClickListener(null);
    alipayLl = null;
    wxLl.setOnClickListener(null);
    wxLl = null;
    cancelTv.setOnClickListener(null);
    cancelTv = null;
  }
}
