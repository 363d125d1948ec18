/*
 * Binds the activity_movie3 layout to typed fields for its indicator, search text and view pager.
 * inflate creates the tree and delegates to bind, which looks up the three children by ID in that
 * order and throws a NullPointerException naming the first absent one; otherwise it returns an
 * immutable holder whose root must be a ConstraintLayout.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.qj.aicze.R;
import com.qj.aicze.widget.FixedMagicIndicator;

public final class ActivityMovie3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FixedMagicIndicator indicator;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final ViewPager viewPager;

  private ActivityMovie3Binding(@NonNull ConstraintLayout rootView,
      @NonNull FixedMagicIndicator indicator, @NonNull TextView searchText,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.searchText = searchText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMovie3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation; when attachToParent is true the view
   * is added afterwards with addView, so parent must then be non-null.
   */
  @NonNull
  public static ActivityMovie3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_movie3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMovie3Binding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // findViewById searches rootView and all its descendants, and its generic result is cast to
    // the declared type, so an ID that belongs to a different widget class fails with
    // ClassCastException rather than reaching the null check.
    missingId: {
      id = R.id.magic_indicator;
      FixedMagicIndicator indicator = rootView.findViewById(R.id.magic_indicator);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.search_tv;
      TextView searchText = rootView.findViewById(R.id.search_tv);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMovie3Binding((ConstraintLayout) rootView, indicator, searchText,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
