/*
 * Binds three views of WorkVideoRemoveSubtitlesFragmentV2: the work list, the refresh image and
 * the SmartRefreshLayout, looked up by id under source and typed as RecyclerView, ImageView and
 * SmartRefreshLayout. unbind nulls the three fields and throws IllegalStateException if the binder
 * was already cleared.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkVideoRemoveSubtitlesFragmentV2_ViewBinding implements Unbinder {
  private WorkVideoRemoveSubtitlesFragmentV2 target;

  @UiThread
  public WorkVideoRemoveSubtitlesFragmentV2_ViewBinding(WorkVideoRemoveSubtitlesFragmentV2 target,
      View source) {
    this.target = target;

    target.mWorkRv = Utils.findRequiredViewAsType(source, R.id.work_rv, "field 'mWorkRv'", RecyclerView.class);
    target.mRefreshIv = Utils.findRequiredViewAsType(source, R.id.refresh_iv, "field 'mRefreshIv'", ImageView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkVideoRemoveSubtitlesFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails the null check above instead
    // of touching the fragment again.
    this.target = null;

    target.mWorkRv = null;
    target.mRefreshIv = null;
    target.mSmartRefreshLayout = null;
  }
}
