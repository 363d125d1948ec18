/*
 * Views of PictureBecomesClearerActivity (activity_picture_becomes_clearer): the ones the screen binds.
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
 * Instances come only from bind, which checks five children in the order titleBar, ivView,
 * btnSelect, btnPicker, btnUpload.
 */
public final class ActivityPictureBecomesClearerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View. Unlike the title bars of the crop screens, no nested binding is built
   * for it, and any view class passes the lookup.
   */
  @NonNull
  public final View titleBar;

  @NonNull
  public final ImageView ivView;

  @NonNull
  public final TextView btnSelect;

  @NonNull
  public final TextView btnPicker;

  @NonNull
  public final TextView btnUpload;

  private ActivityPictureBecomesClearerBinding(@NonNull LinearLayout rootView, @NonNull View titleBar, @NonNull ImageView ivView, @NonNull TextView btnSelect, @NonNull TextView btnPicker, @NonNull TextView btnUpload) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivView = ivView;
    this.btnSelect = btnSelect;
    this.btnPicker = btnPicker;
    this.btnUpload = btnUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureBecomesClearerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureBecomesClearerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params here. Attaching, when asked, happens on the
    // next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_picture_becomes_clearer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureBecomesClearerBinding bind(@NonNull View rootView) {
    // Records the id being searched, so a failed lookup can be reported after leaving the labelled
    // block.
    int id;
    missingId: {
      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.ivView;
      ImageView ivView = rootView.findViewById(id);
      if (ivView == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      TextView btnSelect = rootView.findViewById(id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.btnPicker;
      TextView btnPicker = rootView.findViewById(id);
      if (btnPicker == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      TextView btnUpload = rootView.findViewById(id);
      if (btnUpload == null) {
        break missingId;
      }

      // Reached only after all five views were found. The root must be a LinearLayout, or the cast
      // throws.
      return new ActivityPictureBecomesClearerBinding((LinearLayout) rootView, titleBar, ivView, btnSelect, btnPicker, btnUpload);
    }
    // Converts the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
