/*
 * Wires SetActivity's views to its fields and click handling. The constructor finds each view by
 * id through Utils, assigns the bound fields, and attaches a DebouncingOnClickListener that
 * forwards to onViewClicked. It keeps every clicked view so that unbind can detach the listeners
 * later. unbind may run only once: it clears the activity's fields, removes all listeners and
 * drops its own references.
 */
package com.qj.aicze.aiui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;
import com.qj.baseutils.widget.GradientView;
import com.suke.widget.SwitchButton;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  private SetActivity target;

  /**
   * The view fields are kept only so unbind can remove their click listeners.
   */
  private View viewOutLoginTv;

  private View viewUnregisterLl;

  private View viewProtectionMinorsSB;

  private View viewSubscriberBtn;

  private View viewBackIv;

  private View viewResetLl;

  private View viewClearLl;

  private View viewCancelLl;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field, or field and method, that needs the view with this
    // id.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_out_login_tv, "field 'mOutLoginTv' and method 'onViewClicked'");
    target.mOutLoginTv = Utils.castView(view, R.id.m_out_login_tv, "field 'mOutLoginTv'", GradientView.class);
    viewOutLoginTv = view;
    // Debounced clicks forward to onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_unregister_ll, "field 'mUnregisterLl' and method 'onViewClicked'");
    target.mUnregisterLl = Utils.castView(view, R.id.m_unregister_ll, "field 'mUnregisterLl'", LinearLayout.class);
    viewUnregisterLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch gets this click listener besides the change listener added in
    // SetActivity.initContent, and onViewClicked has no case for its id.
    view = Utils.findRequiredView(source, R.id.protectionMinorsSB, "field 'protectionMinorsSB' and method 'onViewClicked'");
    target.protectionMinorsSB = Utils.castView(view, R.id.protectionMinorsSB, "field 'protectionMinorsSB'", SwitchButton.class);
    viewProtectionMinorsSB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only for the click method get no activity field, just the stored reference here.
    view = Utils.findRequiredView(source, R.id.subscriber_btn, "method 'onViewClicked'");
    viewSubscriberBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_reset_ll, "method 'onViewClicked'");
    viewResetLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_clear_ll, "method 'onViewClicked'");
    viewClearLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_cancel_ll, "method 'onViewClicked'");
    viewCancelLl = view;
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
    SetActivity target = this.target;
    // A second call throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mOutLoginTv = null;
    target.mUnregisterLl = null;
    target.protectionMinorsSB = null;

    // Removing each listener drops its reference to the activity before the stored view is
    // cleared.
    viewOutLoginTv.setOnClickListener(null);
    viewOutLoginTv = null;
    viewUnregisterLl.setOnClickListener(null);
    viewUnregisterLl = null;
    viewProtectionMinorsSB.setOnClickListener(null);
    viewProtectionMinorsSB = null;
    viewSubscriberBtn.setOnClickListener(null);
    viewSubscriberBtn = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewResetLl.setOnClickListener(null);
    viewResetLl = null;
    viewClearLl.setOnClickListener(null);
    viewClearLl = null;
    viewCancelLl.setOnClickListener(null);
    viewCancelLl = null;
  }
}
