/*
 * Connects ShowHistoryRecordsActivity to its layout through ButterKnife: the constructor fills the
 * activity's root, text, title and copy-button fields. It sends clicks on the copy button and the
 * back view to onViewClicked. The two clickable views are kept here so unbind can clear their
 * listeners. unbind also resets the activity's fields to null and may run only once.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class ShowHistoryRecordsActivity_ViewBinding implements Unbinder {
  private ShowHistoryRecordsActivity target;

  private View viewShowHistoryRecordsBtn;

  private View viewBackIv;

  @UiThread
  public ShowHistoryRecordsActivity_ViewBinding(ShowHistoryRecordsActivity target) {
    // The decor view is the search root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowHistoryRecordsActivity_ViewBinding(final ShowHistoryRecordsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.showHistoryRecordsText = Utils.findRequiredViewAsType(source, R.id.show_history_records_text, "field 'showHistoryRecordsText'", TextView.class);
    // The copy button is looked up once and used twice: cast to Button for the activity field, and
    // kept as a raw View so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.show_history_records_btn, "field 'showHistoryRecordsBtn' and method 'onViewClicked'");
    target.showHistoryRecordsBtn = Utils.castView(view, R.id.show_history_records_btn, "field 'showHistoryRecordsBtn'", Button.class);
    viewShowHistoryRecordsBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitle'", TextView.class);
    // The back view gets a listener but no field; onViewClicked finishes the activity for this id.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBackIv = view;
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
    ShowHistoryRecordsActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.showHistoryRecordsText = null;
    target.showHistoryRecordsBtn = null;
    target.mTitle = null;

    // Clearing listeners after the fields leaves no click path that can reach the unbound
    // activity.
    viewShowHistoryRecordsBtn.setOnClickListener(null);
    viewShowHistoryRecordsBtn = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
