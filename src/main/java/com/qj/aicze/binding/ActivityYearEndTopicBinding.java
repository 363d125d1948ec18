/*
 * Views of YearEndTopicActivity (activity_year_end_topic): the ones the screen binds.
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
import com.qj.aicze.R;

/**
 * bind checks all four views before building, so a returned instance has no null fields.
 */
public final class ActivityYearEndTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBlessing;

  @NonNull
  public final TextView btnReview;

  @NonNull
  public final TextView btnSummary;

  /**
   * titleBar holds the TitleTextBarBinding made from the titleBar view; the view itself is reached
   * through that binding.
   */
  @NonNull
  public final TitleTextBarBinding titleBar;

  private ActivityYearEndTopicBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBlessing, @NonNull TextView btnReview, @NonNull TextView btnSummary, @NonNull TitleTextBarBinding titleBar) {
    this.rootView = rootView;
    this.btnBlessing = btnBlessing;
    this.btnReview = btnReview;
    this.btnSummary = btnSummary;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYearEndTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYearEndTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_year_end_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYearEndTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks go in alphabetical order: btnBlessing, btnReview, btnSummary, titleBar. When
      // several views are missing, only the first in that order is named.
      id = R.id.btnBlessing;
      TextView btnBlessing = rootView.findViewById(id);
      if (btnBlessing == null) {
        break missingId;
      }

      id = R.id.btnReview;
      TextView btnReview = rootView.findViewById(id);
      if (btnReview == null) {
        break missingId;
      }

      id = R.id.btnSummary;
      TextView btnSummary = rootView.findViewById(id);
      if (btnSummary == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The title view is bound only after its own null check, so TitleTextBarBinding.bind never
      // receives null from here.
      TitleTextBarBinding titleBarBinding = TitleTextBarBinding.bind(titleBar);

      // The buttons are typed as TextView, so a view with one of these ids of another class throws
      // a ClassCastException at its assignment, not here. This cast fails only for a
      // non-LinearLayout root.
      return new ActivityYearEndTopicBinding((LinearLayout) rootView, btnBlessing, btnReview, btnSummary, titleBarBinding);
    }
    // id still holds the last value set before the break, so the message names exactly the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
