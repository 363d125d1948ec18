/*
 * Connects SensitiveWordFragment to its layout. The constructor assigns the title and the two edit
 * fields, then attaches a debounced listener to btn1 that forwards to onViewClicked. btn1View is
 * kept so unbind can detach that listener later.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class SensitiveWordFragment_ViewBinding implements Unbinder {
  private SensitiveWordFragment target;

  private View btn1View;

  @UiThread
  public SensitiveWordFragment_ViewBinding(final SensitiveWordFragment target, View source) {
    this.target = target;

    target.m_title_tv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'm_title_tv'", TextView.class);
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", AppCompatEditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'et2'", AppCompatEditText.class);
    View view;
    // btn1 is only looked up to attach a click handler; there is no matching field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.btn1, "method 'onViewClicked'");
    btn1View = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that come in quick succession, so a
    // double tap sends a single request.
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
    SensitiveWordFragment target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_title_tv = null;
    target.et1 = null;
    target.et2 = null;

    // The listener is detached before the reference is dropped, because the anonymous listener
    // captures target and would keep the fragment reachable through the button.
    btn1View.setOnClickListener(null);
    btn1View = null;
  }
}
