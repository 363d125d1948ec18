/*
 * Binds HistoryRecordsActivity's four view fields by finding each one by id under a root view, and
 * clears them again in unbind. The one-argument constructor uses the window's decor view as that
 * root, so it must run after the activity's content view is set. Each lookup goes through
 * Utils.findRequiredViewAsType with a field description, which names the field when a view is not
 * found.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryRecordsActivity_ViewBinding implements Unbinder {
  private HistoryRecordsActivity target;

  @UiThread
  public HistoryRecordsActivity_ViewBinding(HistoryRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryRecordsActivity_ViewBinding(HistoryRecordsActivity target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitle'", TextView.class);
    target.recordsList = Utils.findRequiredViewAsType(source, R.id.advanced_original_records_list, "field 'recordsList'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryRecordsActivity target = this.target;
    // A null target means the bindings were already cleared, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mRootLl = null;
    target.mTitle = null;
    target.recordsList = null;
    target.mSmartRefreshLayout = null;
  }
}
