/*
 * Fills the activity's three view fields by looking each one up by id under a root view and
 * casting it to the field's type. unbind sets the fields back to null.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class FavoriteRecordsActivity_ViewBinding implements Unbinder {
  private FavoriteRecordsActivity target;

  @UiThread
  public FavoriteRecordsActivity_ViewBinding(FavoriteRecordsActivity target) {
    // Uses the window's decor view as the root, so the ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoriteRecordsActivity_ViewBinding(FavoriteRecordsActivity target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitle'", TextView.class);
    target.recordsList = Utils.findRequiredViewAsType(source, R.id.records_list, "field 'recordsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteRecordsActivity target = this.target;
    // target also records whether binding is still active. After the first unbind it is null, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitle = null;
    target.recordsList = null;
  }
}
