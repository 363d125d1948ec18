/*
 * Binds the views of a picture-upload dialog layout: camera and picker buttons, a requirements
 * list, two images and three text views. inflate builds the view tree from
 * dialog_dancing_upload_pic and passes it to bind. bind resolves every child by id and fails fast
 * with the name of the first one it cannot find. Once built, the holder's references never change,
 * so callers can keep it for the dialog's whole lifetime.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;

public final class DialogDancingUploadPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnCamera;

  @NonNull
  public final LinearLayout btnPicker;

  /**
   * A LinearLayout that is looked up like any other child; the binding only exposes it and adds no
   * rows to it.
   */
  @NonNull
  public final LinearLayout imageRequirementsList;

  @NonNull
  public final ImageView ivBgMusic;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDesTip;

  @NonNull
  public final TextView tvDesX;

  @NonNull
  public final TextView tvTitle;

  private DialogDancingUploadPicBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnCamera, @NonNull LinearLayout btnPicker,
      @NonNull LinearLayout imageRequirementsList, @NonNull ImageView ivBgMusic,
      @NonNull ImageView ivClose, @NonNull TextView tvDesTip, @NonNull TextView tvDesX,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnPicker = btnPicker;
    this.imageRequirementsList = imageRequirementsList;
    this.ivBgMusic = ivBgMusic;
    this.ivClose = ivClose;
    this.tvDesTip = tvDesTip;
    this.tvDesX = tvDesX;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDancingUploadPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent adds the root with addView after inflation rather than through the inflater, so
   * the dialog's root is in place before bind searches it. That call needs a non-null parent.
   */
  @NonNull
  public static DialogDancingUploadPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_dancing_upload_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDancingUploadPicBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id, searches the whole subtree with findViewById, and breaks on null.
    // With eight lookups, a missing ivClose is reported even if tvDesTip or tvTitle are also
    // missing, because the block stops at the first failure.
    missingId: {
      id = R.id.btnCamera;
      LinearLayout btnCamera = (LinearLayout) rootView.findViewById(id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btnPicker;
      LinearLayout btnPicker = (LinearLayout) rootView.findViewById(id);
      if (btnPicker == null) {
        break missingId;
      }

      id = R.id.image_requirements_list;
      LinearLayout imageRequirementsList = (LinearLayout) rootView.findViewById(id);
      if (imageRequirementsList == null) {
        break missingId;
      }

      id = R.id.ivBgMusic;
      ImageView ivBgMusic = (ImageView) rootView.findViewById(id);
      if (ivBgMusic == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvDesTip;
      TextView tvDesTip = (TextView) rootView.findViewById(id);
      if (tvDesTip == null) {
        break missingId;
      }

      id = R.id.tvDesX;
      TextView tvDesX = (TextView) rootView.findViewById(id);
      if (tvDesX == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. Otherwise a
      // ClassCastException is thrown instead of the missing-view error.
      return new DialogDancingUploadPicBinding((ConstraintLayout) rootView, btnCamera, btnPicker,
          imageRequirementsList, ivBgMusic, ivClose, tvDesTip, tvDesX, tvTitle);
    }
    // The error is a NullPointerException carrying the resource name, so a layout that lacks an
    // expected id fails during binding rather than later, when a field is first used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
