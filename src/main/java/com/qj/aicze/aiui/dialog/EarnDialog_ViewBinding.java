/*
 * Connects EarnDialog's annotated fields and click handler to views found under a source view, and
 * undoes that in unbind. The one-argument constructor searches the dialog window's decor view, so
 * the views are only found once setContentView has run.
 */
package com.qj.aicze.aiui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class EarnDialog_ViewBinding implements Unbinder {
  private EarnDialog target;

  private View sureTvView;

  private View closeIvView;

  @UiThread
  public EarnDialog_ViewBinding(EarnDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    EarnDialog target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipTv = null;
    target.mSureTv = null;

    // Listeners are cleared before the view references are dropped, so the views stop holding the
    // dialog through the anonymous listeners.
    sureTvView.setOnClickListener(null);
    sureTvView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;
  }

  @UiThread
  public EarnDialog_ViewBinding(final EarnDialog target, View source) {
    this.target = target;

    View view;
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    // The same view is both the mSureTv field and a click source, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.m_sure_tv, "field 'mSureTv' and method 'onViewClicked'");
    target.mSureTv = Utils.castView(view, R.id.m_sure_tv, "field 'mSureTv'", TextView.class);
    sureTvView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_close_iv, "method 'onViewClicked'");
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }
}
