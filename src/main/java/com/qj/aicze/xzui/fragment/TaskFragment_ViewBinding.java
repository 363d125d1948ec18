/*
 * Connects a TaskFragment to its inflated layout and later disconnects it. The constructor looks
 * up five view fields and five clickable rows by id and gives each row a listener that forwards to
 * TaskFragment.onClick. unbind reverses each of those steps. The clickable views are kept here so
 * their listeners can be removed after the fragment's fields are cleared.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class TaskFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target means the binding has already been released.
   */
  private TaskFragment target;

  private View vipView;

  private View shareView;

  private View videoView;

  private View earnView;

  private View followView;

  @UiThread
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not the given class; the
    // quoted text names the field in that error message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
    target.mVideoTipTv = Utils.findRequiredViewAsType(source, R.id.m_video_tip_tv, "field 'mVideoTipTv'", TextView.class);
    View view;
    // m_vip_ll is both a field and a click source, so it is looked up once, cast to LinearLayout
    // for mVipLl, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.m_vip_ll, "field 'mVipLl' and method 'onClick'");
    target.mVipLl = Utils.castView(view, R.id.m_vip_ll, "field 'mVipLl'", LinearLayout.class);
    vipView = view;
    // DebouncingOnClickListener drops a repeat click that comes right after one it has already
    // handled, then passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_share_ll, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_video_ll, "method 'onClick'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_earn_ll, "method 'onClick'");
    earnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_follow_ll, "method 'onClick'");
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskFragment target = this.target;
    // A second unbind throws instead of quietly succeeding, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mBackIv = null;
    target.mVideoTipTv = null;
    target.mVipLl = null;

    // Listeners are removed before the view references are dropped, so the rows stop holding
    // anonymous listeners that capture the fragment.
    vipView.setOnClickListener(null);
    vipView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    earnView.setOnClickListener(null);
    earnView = null;
    followView.setOnClickListener(null);
    followView = null;
  }
}
