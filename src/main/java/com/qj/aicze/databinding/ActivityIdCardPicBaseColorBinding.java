/*
 * Views of IDCardPicBaseColorActivity (activity_id_card_pic_base_color): the ones the screen binds.
 */
package com.qj.aicze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * bind checks all ten required views in field order and throws on the first missing one, so every
 * field of a built binding is non-null.
 */
public final class ActivityIdCardPicBaseColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * titleBar is stored as a plain View with no nested binding, so its children have to be found by
   * the caller.
   */
  @NonNull
  public final View titleBar;

  @NonNull
  public final ImageView ivDefaultPic;

  @NonNull
  public final ImageView ivBgColor;

  @NonNull
  public final ImageView ivPicView;

  @NonNull
  public final RecyclerView rvColor;

  /**
   * The logo option is a CheckBox, so its checked state can be read straight from this field.
   */
  @NonNull
  public final CheckBox cbAiLogo;

  @NonNull
  public final ImageView ivLogoTip;

  @NonNull
  public final TextView btnUpload;

  @NonNull
  public final TextView btnOutfitChange;

  @NonNull
  public final TextView btnSave;

  /**
   * Only bind calls this, passing views already checked; it stores them in the order given.
   */
  private ActivityIdCardPicBaseColorBinding(@NonNull LinearLayout rootView, @NonNull View titleBar, @NonNull ImageView ivDefaultPic, @NonNull ImageView ivBgColor, @NonNull ImageView ivPicView, @NonNull RecyclerView rvColor, @NonNull CheckBox cbAiLogo, @NonNull ImageView ivLogoTip, @NonNull TextView btnUpload, @NonNull TextView btnOutfitChange, @NonNull TextView btnSave) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivDefaultPic = ivDefaultPic;
    this.ivBgColor = ivBgColor;
    this.ivPicView = ivPicView;
    this.rvColor = rvColor;
    this.cbAiLogo = cbAiLogo;
    this.ivLogoTip = ivLogoTip;
    this.btnUpload = btnUpload;
    this.btnOutfitChange = btnOutfitChange;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdCardPicBaseColorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdCardPicBaseColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is done below because inflate with
    // attach true returns the parent, not the LinearLayout bind expects.
    View root = inflater.inflate(R.layout.activity_id_card_pic_base_color, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdCardPicBaseColorBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it names the view that was missing.
    int id;
    // A missing view breaks out of this block. The return inside is reached only when all ten
    // lookups succeed.
    missingId: {
      // Order matters only for the error: if titleBar and btnSave are both absent, titleBar is
      // reported because it is checked first.
      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.ivDefaultPic;
      ImageView ivDefaultPic = rootView.findViewById(id);
      if (ivDefaultPic == null) {
        break missingId;
      }

      id = R.id.ivBgColor;
      ImageView ivBgColor = rootView.findViewById(id);
      if (ivBgColor == null) {
        break missingId;
      }

      id = R.id.ivPicView;
      ImageView ivPicView = rootView.findViewById(id);
      if (ivPicView == null) {
        break missingId;
      }

      id = R.id.rvColor;
      RecyclerView rvColor = rootView.findViewById(id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.cbAiLogo;
      CheckBox cbAiLogo = rootView.findViewById(id);
      if (cbAiLogo == null) {
        break missingId;
      }

      id = R.id.ivLogoTip;
      ImageView ivLogoTip = rootView.findViewById(id);
      if (ivLogoTip == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      TextView btnUpload = rootView.findViewById(id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.btnOutfitChange;
      TextView btnOutfitChange = rootView.findViewById(id);
      if (btnOutfitChange == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, after all lookups
      // have passed.
      return new ActivityIdCardPicBaseColorBinding((LinearLayout) rootView, titleBar, ivDefaultPic, ivBgColor, ivPicView, rvColor, cbAiLogo, ivLogoTip, btnUpload, btnOutfitChange, btnSave);
    }
    // The id left by the break becomes a package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
