/*
 * Views of the points explanation screen (activity_points_explanation): its title bar.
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

import com.qj.aicze.R;

/**
 * Fields are filled by plain lookups with no checks. An absent id leaves its field null, and bind
 * itself only throws on a root that is not a LinearLayout.
 */
public final class ActivityPointsExplanationBinding implements ViewBinding {

  /** The title bar: its row, back button and title. */
  public static final class TitleBar {
    @NonNull
    public final LinearLayout titleRoot;
    @NonNull
    public final ImageView backBtn;
    @NonNull
    public final TextView titleTv;

    /**
     * Receives the whole screen root rather than a title bar view, so title_root, back_btn and
     * title_tv are searched across the full tree.
     */
    TitleBar(@NonNull View root) {
      titleRoot = root.findViewById(R.id.title_root);
      backBtn = root.findViewById(R.id.back_btn);
      titleTv = root.findViewById(R.id.title_tv);
    }
  }

  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TitleBar titleBar;

  private ActivityPointsExplanationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Passes the root itself, not a child view, so the title bar ids may sit anywhere in the
    // layout.
    this.titleBar = new TitleBar(rootView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPointsExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPointsExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only. The root is added to it on the next line when asked, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_points_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPointsExplanationBinding bind(@NonNull View rootView) {
    // Just a cast. A root that is not a LinearLayout throws ClassCastException here.
    return new ActivityPointsExplanationBinding((LinearLayout) rootView);
  }
}
