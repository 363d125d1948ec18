/*
 * Views of GoodMixedDetailActivity (activity_good_mixed_detail_v2): the ones the screen binds.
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

/**
 * Binds the views of activity_good_mixed_detail_v2 that the detail screen uses and refuses to
 * build a partial binding. bind checks the auto match button, cover image, create button,
 * indicator, name label and pager one after another. The first that cannot be found aborts with a
 * NullPointerException naming its id, and only a full set reaches the private constructor.
 */
public final class ActivityGoodMixedDetailV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autoMatchBtn;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView createBtn;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ViewPager viewPager;

  private ActivityGoodMixedDetailV2Binding(@NonNull LinearLayout rootView, @NonNull TextView autoMatchBtn, @NonNull ImageView coverImage, @NonNull TextView createBtn, @NonNull MagicIndicator indicator, @NonNull TextView nameView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.autoMatchBtn = autoMatchBtn;
    this.coverImage = coverImage;
    this.createBtn = createBtn;
    this.indicator = indicator;
    this.nameView = nameView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodMixedDetailV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodMixedDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root for bind; a true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_good_mixed_detail_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodMixedDetailV2Binding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value survives the break and identifies the
    // view that was not found.
    int id;
    missingId: {
      // Lookup order is the order of reporting. If both coverImage and nameView are missing,
      // coverImage's id is the one reported, because its check runs first.
      id = R.id.autoMatchBtn;
      TextView autoMatchBtn = rootView.findViewById(id);
      if (autoMatchBtn == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.createBtn;
      TextView createBtn = rootView.findViewById(id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, so every field of the new binding
      // holds a real view.
      return new ActivityGoodMixedDetailV2Binding((LinearLayout) rootView, autoMatchBtn, coverImage, createBtn, indicator, nameView, viewPager);
    }
    // getResourceName gives the full package:type/entry name, which says more in the message than
    // the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
