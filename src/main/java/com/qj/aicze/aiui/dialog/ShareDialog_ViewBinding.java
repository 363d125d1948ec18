/*
 * ButterKnife binder for ShareDialog. It finds the three option rows and the close icon in the
 * dialog's view tree, stores the rows in the dialog's fields and routes every tap to
 * onViewClicked. Each view is also kept here so unbind can detach its listener later. The
 * listeners are debounced, so a rapid burst of taps delivers one click.
 */
package com.qj.aicze.aiui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View wxView;

  private View posterView;

  private View linkView;

  private View closeView;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // This form searches the window's decor view, so the dialog's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.m_wx_ll, "field 'mWxLl' and method 'onViewClicked'");
    // The same view is cast to LinearLayout for the field and also serves as the click source.
    target.mWxLl = Utils.findRequiredViewAsType(view, R.id.m_wx_ll, "field 'mWxLl'", LinearLayout.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_poster_ll, "field 'mPosterLl' and method 'onViewClicked'");
    target.mPosterLl = Utils.findRequiredViewAsType(view, R.id.m_poster_ll, "field 'mPosterLl'", LinearLayout.class);
    posterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_link_ll, "field 'mLinkLl' and method 'onViewClicked'");
    target.mLinkLl = Utils.findRequiredViewAsType(view, R.id.m_link_ll, "field 'mLinkLl'", LinearLayout.class);
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close icon has no field, only a click listener, so unbind clears just its listener.
    view = Utils.findRequiredView(source, R.id.m_close_iv, "method 'onViewClicked'");
    closeView = view;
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
    ShareDialog target = this.target;
    // A second unbind fails fast instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing fields and listeners removes the references between dialog and views, so neither
    // keeps the other alive.
    target.mWxLl = null;
    target.mPosterLl = null;
    target.mLinkLl = null;

    wxView.setOnClickListener(null);
    wxView = null;
    posterView.setOnClickListener(null);
    posterView = null;
    linkView.setOnClickListener(null);
    linkView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
