/*
 * Views of the VIP centre (activity_vip_center): the title bar (layout_vip_state_bar, included
 * as state_bar), the user's head, id and VIP line, the feedback entry, the tab indicator and the
 * pager of plans.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.qj.aicze.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityVipCenterBinding implements ViewBinding {

  /** The included title bar. */
  public static final class StateBar {
    /**
     * StateBar keeps only its three views, not the included root.
     */
    @NonNull
    public final LinearLayout statusBarLayout;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvTitle;

    /**
     * A null root, which happens when the layout has no state_bar, makes the first lookup throw a
     * NullPointerException. Otherwise each missing child is left null.
     */
    StateBar(@NonNull View root) {
      statusBarLayout = root.findViewById(R.id.status_bar_layout);
      ivBack = root.findViewById(R.id.iv_back);
      tvTitle = root.findViewById(R.id.tv_title);
    }
  }

  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final StateBar stateBar;
  @NonNull
  public final ImageView ivHead;
  @NonNull
  public final TextView tvUserId;
  @NonNull
  public final TextView tvVipDesc;
  @NonNull
  public final TextView tvFeedback;
  @NonNull
  public final MagicIndicator magicIndicator;
  @NonNull
  public final ViewPager viewPager;

  private ActivityVipCenterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The state bar is resolved first, and its children are searched only under the state_bar
    // view, so same-named ids elsewhere are not matched.
    this.stateBar = new StateBar(rootView.findViewById(R.id.state_bar));
    this.ivHead = rootView.findViewById(R.id.iv_head);
    this.tvUserId = rootView.findViewById(R.id.tv_user_id);
    this.tvVipDesc = rootView.findViewById(R.id.tv_vip_desc);
    this.tvFeedback = rootView.findViewById(R.id.tv_feedback);
    // magicIndicator and viewPager are only exposed here. Pairing the indicator with the pager is
    // left to the caller.
    this.magicIndicator = rootView.findViewById(R.id.magic_indicator);
    this.viewPager = rootView.findViewById(R.id.view_pager);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The attach, when asked for, comes afterwards
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vip_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCenterBinding bind(@NonNull View rootView) {
    // Construction fails only on a non-LinearLayout root or a missing state_bar block.
    return new ActivityVipCenterBinding((LinearLayout) rootView);
  }
}
