/*
 * Binds RecordDialog's record list field and wires its close and use views to onViewClicked
 * through debouncing listeners. It keeps both views so that unbind can detach them. unbind clears
 * the list field, removes both listeners and throws if called a second time.
 */
package com.qj.aicze.xzui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class RecordDialog_ViewBinding implements Unbinder {
  private RecordDialog target;

  private View closeIv;

  private View useTv;

  @UiThread
  public RecordDialog_ViewBinding(RecordDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordDialog_ViewBinding(final RecordDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks that the found view is a RecyclerView and throws if it is
    // not.
    target.mRecordRv = Utils.findRequiredViewAsType(source, R.id.m_record_rv, "field 'mRecordRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.m_close_iv, "method 'onViewClicked'");
    closeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_use_tv, "method 'onViewClicked'");
    useTv = view;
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
    // Copies target into a local before clearing the field, so the dialog's mRecordRv can still be
    // nulled afterwards.
    RecordDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordRv = null;

    closeIv.setOnClickListener(null);
    closeIv = null;
    useTv.setOnClickListener(null);
    useTv = null;
  }
}
