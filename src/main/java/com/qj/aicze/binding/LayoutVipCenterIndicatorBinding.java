/*
 * Binds the single-image indicator layout used for the VIP center, exposing its LinearLayout root
 * and one ImageView. Inflating and binding a ready view both go through bind, which throws if
 * indicator_img is absent.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;

public final class LayoutVipCenterIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView indicatorImg;

  private LayoutVipCenterIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView indicatorImg) {
    this.rootView = rootView;
    this.indicatorImg = indicatorImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipCenterIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent adds the root to parent after inflation, and only then binds it; a true flag
   * with a null parent fails at addView.
   */
  @NonNull
  public static LayoutVipCenterIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_vip_center_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipCenterIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child, the labeled block has a single exit point. Either
    // indicator_img is found and the holder is returned, or control falls to the exception below,
    // which names that id.
    missingId: {
      id = R.id.indicator_img;
      ImageView indicatorImg = (ImageView) rootView.findViewById(id);
      if (indicatorImg == null) {
        break missingId;
      }

      return new LayoutVipCenterIndicatorBinding((LinearLayout) rootView, indicatorImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
