/*
 * Binds TripleCoverActivity's view fields and routes clicks from seven views into its
 * onViewClicked. The constructor looks up each view by id in the source view and casts it to the
 * field's type. The view references held here keep the click targets so unbind can remove their
 * listeners. unbind may run only once: it clears the activity's fields and the listeners, and a
 * second call throws.
 */
package com.qj.aicze.aiui.activity.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class TripleCoverActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private TripleCoverActivity target;

  /**
   * Click targets are kept apart from the activity's fields, because tv_change, tv_save and
   * iv_close have no field there yet still need their listeners removed.
   */
  private View uploadView;

  private View txtView;

  private View switchView;

  private View changeView;

  private View addTxtView;

  private View closeView;

  private View saveView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must be set
   * before this runs.
   */
  @UiThread
  public TripleCoverActivity_ViewBinding(TripleCoverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripleCoverActivity_ViewBinding(final TripleCoverActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup goes through com.qj.aicze.utils.Utils with the id, a label naming the
    // target field and the expected class.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mIndexLl = Utils.findRequiredViewAsType(source, R.id.ll_index, "field 'mIndexLl'", LinearLayout.class);
    // A view that is both a field and a click target is found once, then cast, stored and given a
    // listener, so the field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'mUploadTv' and method 'onViewClicked'");
    target.mUploadTv = Utils.castView(view, R.id.tv_upload, "field 'mUploadTv'", TextView.class);
    uploadView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks, then passes the clicked
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwitchRl = Utils.findRequiredViewAsType(source, R.id.m_switch_rl, "field 'mSwitchRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.m_switch_iv, "field 'mSwitchIv' and method 'onViewClicked'");
    target.mSwitchIv = Utils.castView(view, R.id.m_switch_iv, "field 'mSwitchIv'", ImageView.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_txt, "field 'mAddTxtTv' and method 'onViewClicked'");
    target.mAddTxtTv = Utils.castView(view, R.id.tv_add_txt, "field 'mAddTxtTv'", TextView.class);
    addTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMenuLl = Utils.findRequiredViewAsType(source, R.id.menu_ll, "field 'mMenuLl'", LinearLayout.class);
    target.mTxtRl = Utils.findRequiredViewAsType(source, R.id.rl_txt, "field 'mTxtRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_txt, "field 'mTxtTv' and method 'onViewClicked'");
    target.mTxtTv = Utils.castView(view, R.id.tv_txt, "field 'mTxtTv'", TextView.class);
    txtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_change, tv_save and iv_close are looked up only for their clicks; no activity field
    // receives them.
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'onViewClicked'");
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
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
    // The field is copied to a local and nulled first, so any later call is rejected by the guard
    // before anything else is touched.
    TripleCoverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views. Those fields stay unusable
    // until a new binding is made.
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mIv = null;
    target.mIndexLl = null;
    target.mUploadTv = null;
    target.mSwitchRl = null;
    target.mSwitchIv = null;
    target.mAddTxtTv = null;
    target.mMenuLl = null;
    target.mTxtRl = null;
    target.mTxtTv = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // listeners that point back to the activity.
    uploadView.setOnClickListener(null);
    uploadView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    addTxtView.setOnClickListener(null);
    addTxtView = null;
    txtView.setOnClickListener(null);
    txtView = null;
    changeView.setOnClickListener(null);
    changeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
