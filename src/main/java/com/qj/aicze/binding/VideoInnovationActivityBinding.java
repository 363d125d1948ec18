/*
 * Binds an activity screen whose ConstraintLayout root holds back and help icons, a nested
 * ConstraintLayout, a title, a FixedMagicIndicator and a ViewPager. bind looks up the six ids in
 * the order the fields are declared and builds the holder only when all of them are found.
 * Otherwise control breaks out of the labelled block, and a NullPointerException names the first
 * absent id. Callers reach bind either directly, for a view that is already inflated, or through
 * inflate.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.qj.aicze.R;
import com.qj.aicze.widget.FixedMagicIndicator;

public final class VideoInnovationActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView helpIv;

  @NonNull
  public final ConstraintLayout rootLl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final FixedMagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  private VideoInnovationActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull ImageView helpIv,
      @NonNull ConstraintLayout rootLl, @NonNull TextView titleTv,
      @NonNull FixedMagicIndicator magicIndicator, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.helpIv = helpIv;
    this.rootLl = rootLl;
    this.titleTv = titleTv;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoInnovationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoInnovationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the new root layout params from the
    // parent, yet returns that root rather than the parent. The addView below then attaches it
    // only when asked.
    View root = inflater.inflate(R.layout.activity_video_innovation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoInnovationActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    missingId: {
      ImageView backIv = rootView.findViewById(R.id.m_back_iv);
      if (backIv == null) {
        id = R.id.m_back_iv;
        break missingId;
      }

      ImageView helpIv = rootView.findViewById(R.id.m_help_iv);
      if (helpIv == null) {
        id = R.id.m_help_iv;
        break missingId;
      }

      ConstraintLayout rootLl = rootView.findViewById(R.id.m_root_ll);
      if (rootLl == null) {
        id = R.id.m_root_ll;
        break missingId;
      }

      TextView titleTv = rootView.findViewById(R.id.m_title_tv);
      if (titleTv == null) {
        id = R.id.m_title_tv;
        break missingId;
      }

      // findViewById's generic result is cast on assignment, so a view of another class under this
      // id throws ClassCastException here instead of giving null.
      FixedMagicIndicator magicIndicator = rootView.findViewById(R.id.magic_indicator);
      if (magicIndicator == null) {
        id = R.id.magic_indicator;
        break missingId;
      }

      ViewPager viewPager = rootView.findViewById(R.id.vp);
      if (viewPager == null) {
        id = R.id.vp;
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a wrong root type
      // shows up only once all the id checks have passed.
      return new VideoInnovationActivityBinding((ConstraintLayout) rootView, backIv, helpIv,
          rootLl, titleTv, magicIndicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
