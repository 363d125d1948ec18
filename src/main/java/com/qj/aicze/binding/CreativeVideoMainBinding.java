/*
 * Views of CreativeVideoMainFragment (fragment_creative_video_main): the ones the screen binds.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.qj.aicze.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the views of fragment_creative_video_main, checking each one, and hands them out as
 * non-null final fields.
 */
public final class CreativeVideoMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterButton;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RecyclerView rvTop;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only bind calls this, after all five views have been found and none is null.
   */
  private CreativeVideoMainBinding(@NonNull LinearLayout rootView, @NonNull TextView filterButton, @NonNull MagicIndicator indicator, @NonNull ImageView ivArrow, @NonNull RecyclerView rvTop, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.indicator = indicator;
    this.ivArrow = ivArrow;
    this.rvTop = rvTop;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreativeVideoMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreativeVideoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but does not attach the view. Attaching is
    // left to the explicit step below.
    View root = inflater.inflate(R.layout.fragment_creative_video_main, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws here, so the two arguments must be
      // passed together.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreativeVideoMainBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. When the labeled block is left by a break, it still
    // names the view that could not be found.
    int id;
    // Each lookup either continues or breaks out of this block. Only when all succeed does the
    // return inside it run, so the throw after it is reached only on failure.
    missingId: {
      // The order here sets which view is reported. If, for example, indicator and viewPager are
      // both absent, the check stops at indicator, and viewPager is never looked up.
      id = R.id.filterButton;
      TextView filterButton = rootView.findViewById(id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.indicator;
      // The MagicIndicator type requires the view with id indicator to be that class; a view of
      // another type throws ClassCastException instead of being reported as missing.
      MagicIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.rvTop;
      RecyclerView rvTop = rootView.findViewById(id);
      if (rvTop == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new CreativeVideoMainBinding((LinearLayout) rootView, filterButton, indicator, ivArrow, rvTop, viewPager);
    }
    // Converts the saved id into its resource name, so the exception text identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException, so a layout lacking one of these ids fails as soon as it is
    // bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
