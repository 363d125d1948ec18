/*
 * Views of the points screen (activity_use_history): its title bar, the three totals, the tab row
 * and the pages of the two histories.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.qj.aicze.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holder whose private constructor fills every field by direct lookup, with no null check or
 * missing-id error.
 */
public final class ActivityUseHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /**
   * Binding for the included title bar, found under the id includeTitleBar even though the field
   * is named titleBar.
   */
  @NonNull
  public final TitleTextBarBinding titleBar;
  @NonNull
  public final TextView tvTotal;
  @NonNull
  public final TextView tvRemainingQuantity;
  @NonNull
  public final TextView tvOil;
  @NonNull
  public final LinearLayout llTabInfo;
  @NonNull
  public final MagicIndicator magicIndicator;
  @NonNull
  public final ViewPager viewPager;

  /**
   * Each lookup returns the first view with that id in the root's tree, or null if there is none.
   * The title bar's result is passed to TitleTextBarBinding.bind whatever the lookup returned.
   */
  private ActivityUseHistoryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.titleBar = TitleTextBarBinding.bind(rootView.findViewById(R.id.includeTitleBar));
    this.tvTotal = rootView.findViewById(R.id.tvTotal);
    this.tvRemainingQuantity = rootView.findViewById(R.id.tvRemainingQuantity);
    this.tvOil = rootView.findViewById(R.id.tvOil);
    this.llTabInfo = rootView.findViewById(R.id.llTabInfo);
    this.magicIndicator = rootView.findViewById(R.id.magicIndicator);
    this.viewPager = rootView.findViewById(R.id.viewPager);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only provides layout params. addView then attaches, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_use_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUseHistoryBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view passed in is not a LinearLayout.
    return new ActivityUseHistoryBinding((LinearLayout) rootView);
  }
}
