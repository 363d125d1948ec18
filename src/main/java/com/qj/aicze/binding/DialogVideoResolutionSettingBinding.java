/*
 * Binds the dialog_video_resolution_setting layout's close icon, resolution list, save label and
 * title to typed fields. Inflation goes through bind. bind checks the four ids in order and throws
 * naming the first one absent; otherwise it wraps the ConstraintLayout root and children in an
 * immutable holder. Callers show the dialog from getRoot and read the public fields.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;

public final class DialogVideoResolutionSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final RecyclerView resolutionList;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView titleText;

  private DialogVideoResolutionSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeImage, @NonNull RecyclerView resolutionList,
      @NonNull TextView saveText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.resolutionList = resolutionList;
    this.saveText = saveText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoResolutionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoResolutionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout params. Attaching is done by addView afterwards, so bind
    // always gets the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_video_resolution_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoResolutionSettingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Order is ivClose, rvResolution, tvSave, tvTitle. With several missing, only the first is
      // named.
      id = R.id.ivClose;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvResolution;
      RecyclerView rvResolution = rootView.findViewById(id);
      if (rvResolution == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // tvSave and tvTitle are both TextViews, so their order here decides which field is which;
      // the root must be a ConstraintLayout, or the cast throws.
      return new DialogVideoResolutionSettingBinding((ConstraintLayout) rootView, ivClose,
          rvResolution, tvSave, tvTitle);
    }
    // For example, a layout without tvTitle passes three checks and reports tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
