/*
 * Connects a MineFragment to the views of its inflated layout. The constructor finds each required
 * view by id and stores seven of them in the fragment's fields. It attaches a debounced click
 * listener to six views, and every one forwards to the fragment's single onViewClicked, which must
 * tell them apart by the view it receives. The views with listeners are also kept in private
 * fields so unbind can detach them. unbind is meant to be called once after construction; it
 * clears the fragment's fields and listeners, and a second call throws.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.baseutils.widget.CircleImageView;
import com.qj.baseutils.widget.GradientView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private MineFragment target;

  /**
   * Views that carry a click listener, kept only so unbind can remove it; the charge, create,
   * rewrite and userinfo views have no field on the fragment.
   */
  private View headView;
  private View detailsView;
  private View chargeView;
  private View createView;
  private View rewriteView;
  private View userinfoView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each view that needs a listener, whether or not it is also stored in a fragment
    // field.
    View view;
    // Fails when the id is absent from source, using the description string to name the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.m_head_iv, "field 'mHeadIv' and method 'onViewClicked'");
    target.mHeadIv = Utils.castView(view, R.id.m_head_iv, "field 'mHeadIv'", CircleImageView.class);
    headView = view;
    // Suppresses repeated clicks that arrive before the current one has been handled, then
    // delegates to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType also checks the view's class, so the element with this id must be a
    // TextView or binding fails.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mUserinfoTv = Utils.findRequiredViewAsType(source, R.id.m_userinfo_tv, "field 'mUserinfoTv'", TextView.class);
    target.mVipTimeTv = Utils.findRequiredViewAsType(source, R.id.m_viptime_tv, "field 'mVipTimeTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mBanTv = Utils.findRequiredViewAsType(source, R.id.m_ban_iv, "field 'mBanTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_details_tv, "field 'mDetailsTv' and method 'onViewClicked'");
    target.mDetailsTv = Utils.castView(view, R.id.m_details_tv, "field 'mDetailsTv'", GradientView.class);
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Listener-only binding: the view is found but assigned to no fragment field.
    view = Utils.findRequiredView(source, R.id.m_charge_iv, "method 'onViewClicked'");
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_create, "method 'onViewClicked'");
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rewrite, "method 'onViewClicked'");
    rewriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_userinfo_ll, "method 'onViewClicked'");
    userinfoView = view;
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
    // A local copy keeps a reference for clearing the fields after this.target has been nulled.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the clearing makes any later unbind call throw.
    this.target = null;

    target.mHeadIv = null;
    target.mNameTv = null;
    target.mUserinfoTv = null;
    target.mVipTimeTv = null;
    target.recyclerView = null;
    target.mBanTv = null;
    target.mDetailsTv = null;

    // Removing each listener drops the anonymous listener's captured reference to the fragment, so
    // a view that outlives the binding does not keep the fragment reachable.
    headView.setOnClickListener(null);
    headView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    createView.setOnClickListener(null);
    createView = null;
    rewriteView.setOnClickListener(null);
    rewriteView = null;
    userinfoView.setOnClickListener(null);
    userinfoView = null;
  }
}
