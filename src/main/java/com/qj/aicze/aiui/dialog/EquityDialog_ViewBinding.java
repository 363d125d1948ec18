/*
 * Binds EquityDialog's image field and close-click handler to views under the dialog's decor view,
 * and clears them again in unbind.
 */
package com.qj.aicze.aiui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class EquityDialog_ViewBinding implements Unbinder {
  private EquityDialog target;

  private View closeView;

  @UiThread
  public EquityDialog_ViewBinding(EquityDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    EquityDialog target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showEquityPic = null;

    // The close view is held only so its listener can be removed here. It has no matching field in
    // the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
  }

  @UiThread
  public EquityDialog_ViewBinding(final EquityDialog target, View source) {
    this.target = target;

    View view;
    target.showEquityPic = Utils.findRequiredViewAsType(source, R.id.show_equity_pic, "field 'showEquityPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dialog_equity_close, "method 'onClick'");
    closeView = view;
    // Debounced, so rapid repeat taps on close are ignored before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
