/*
 * Binds ShareDialog's link row field and connects four tappable views (the link, close, poster and
 * wx rows) to onViewClicked through debouncing listeners. Each view is kept in a field so unbind
 * can remove its listener. unbind also clears the dialog's mLinkLl and throws on a second call.
 */
package com.qj.aicze.xzui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View linkLl;

  private View closeIv;

  private View posterLl;

  private View wxLl;

  /**
   * Looks views up under the window's decor view, so setContentView must have run first.
   */
  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // The link row is both a bound field and a click target, which is why the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.m_link_ll, "field 'mLinkLl' and method 'onViewClicked'");
    // castView throws if the found view is not a LinearLayout.
    target.mLinkLl = Utils.castView(view, R.id.m_link_ll, "field 'mLinkLl'", LinearLayout.class);
    linkLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_close_iv, "method 'onViewClicked'");
    closeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_poster_ll, "method 'onViewClicked'");
    posterLl = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the dialog's field be cleared after this.target has been nulled.
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinkLl = null;

    linkLl.setOnClickListener(null);
    linkLl = null;
    closeIv.setOnClickListener(null);
    closeIv = null;
    posterLl.setOnClickListener(null);
    posterLl = null;
    wxLl.setOnClickListener(null);
    wxLl = null;
  }
}
