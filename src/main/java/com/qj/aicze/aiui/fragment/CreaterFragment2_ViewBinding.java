/*
 * Finds CreaterFragment2's four annotated views in the inflated layout by resource id and assigns
 * them to its fields; unbind clears them. It is the binding object behind ButterKnife.bind in that
 * fragment.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class CreaterFragment2_ViewBinding implements Unbinder {
  private CreaterFragment2 target;

  @UiThread
  public CreaterFragment2_ViewBinding(CreaterFragment2 target, View source) {
    this.target = target;

    // Each lookup takes an id, a field description and the expected view class.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", TextView.class);
    target.mLeftRv = Utils.findRequiredViewAsType(source, R.id.left_rv, "field 'mLeftRv'", RecyclerView.class);
    target.mRightRv = Utils.findRequiredViewAsType(source, R.id.right_rv, "field 'mRightRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreaterFragment2 target = this.target;
    // A second unbind call throws, because target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first also makes any later call to unbind fail at the check above.
    this.target = null;

    target.mRootLl = null;
    target.mSearchEt = null;
    target.mLeftRv = null;
    target.mRightRv = null;
  }
}
