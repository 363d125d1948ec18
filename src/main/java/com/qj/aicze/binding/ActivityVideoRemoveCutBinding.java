/*
 * Views of GoodMixedVideoCutActivity (activity_video_remove_cut): the ones the screen binds.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.widget.videotrimmer.K4LVideoTrimmer;

/**
 * Holds the root LinearLayout and the two views this screen needs. Instances come only from bind,
 * which checks each view first, so once an instance exists its fields are set and not null.
 */
public final class ActivityVideoRemoveCutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View titleBar;

  @NonNull
  public final K4LVideoTrimmer trimmer;

  private ActivityVideoRemoveCutBinding(@NonNull LinearLayout rootView, @NonNull View titleBar, @NonNull K4LVideoTrimmer trimmer) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.trimmer = trimmer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoRemoveCutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoRemoveCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attaching is off so the inflater can build the root's layout
    // params from it. Attaching is done by hand below, so bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.activity_video_remove_cut, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoRemoveCutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup. A break out of this block therefore leaves id
    // naming the first view not found, with titleBar checked before trimmer.
    missingId: {
      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.trimmer;
      K4LVideoTrimmer trimmer = rootView.findViewById(id);
      if (trimmer == null) {
        break missingId;
      }

      // This cast throws a ClassCastException unless the layout root is a LinearLayout.
      return new ActivityVideoRemoveCutBinding((LinearLayout) rootView, titleBar, trimmer);
    }
    // getResourceName returns the full name in the form package:id/entry. For example, when only
    // the trimmer is absent the message ends in id/trimmer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
