package com.qj.aicze.xzui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;

/**
 * Binds FavoriteRecordsActivity's root layout, title and records list from its window, and unbind
 * clears those three fields.
 */
public class FavoriteRecordsActivity_ViewBinding implements Unbinder {
  private FavoriteRecordsActivity target;

  @UiThread
  public FavoriteRecordsActivity_ViewBinding(FavoriteRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoriteRecordsActivity_ViewBinding(FavoriteRecordsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitle'", TextView.class);
    target.recordsList = Utils.findRequiredViewAsType(source, R.id.records_list, "field 'recordsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteRecordsActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitle = null;
    target.recordsList = null;
  }
}
