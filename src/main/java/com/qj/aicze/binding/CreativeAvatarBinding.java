/*
 * Views of CreativeAvatarActivity (activity_creative_avatar): the ones the screen binds.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.qj.aicze.widget.ChineseNumberEditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Binds the views of activity_creative_avatar with checks. bind either returns a binding in which
 * every field is non-null, or throws naming the first view that was not found.
 */
public final class CreativeAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnChooseImage;

  @NonNull
  public final TextView btnColor;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ImageView btnUploadAvatar;

  @NonNull
  public final View colorPreview;

  @NonNull
  public final ChineseNumberEditText etText;

  @NonNull
  public final LinearLayout fontLayout;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final RecyclerView rvAvatar;

  @NonNull
  public final RecyclerView rvFont;

  @NonNull
  public final RecyclerView rvStyle;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final SeekBar sbTextSize;

  @NonNull
  public final StickerView stickerView;

  @NonNull
  public final TitleTextBarBinding titleBar;

  @NonNull
  public final TextView tvCtag;

  @NonNull
  public final TextView tvTextSize;

  /**
   * Private, so instances come only from bind, after every view has been found. The parameter
   * order matches the argument list in bind's final call.
   */
  private CreativeAvatarBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnChooseImage, @NonNull TextView btnColor, @NonNull TextView btnSave, @NonNull ImageView btnUploadAvatar, @NonNull View colorPreview, @NonNull ChineseNumberEditText etText, @NonNull LinearLayout fontLayout, @NonNull ImageView ivResult, @NonNull RecyclerView rvAvatar, @NonNull RecyclerView rvFont, @NonNull RecyclerView rvStyle, @NonNull RecyclerView rvTab, @NonNull SeekBar sbTextSize, @NonNull StickerView stickerView, @NonNull TitleTextBarBinding titleBar, @NonNull TextView tvCtag, @NonNull TextView tvTextSize) {
    this.rootView = rootView;
    this.btnChooseImage = btnChooseImage;
    this.btnColor = btnColor;
    this.btnSave = btnSave;
    this.btnUploadAvatar = btnUploadAvatar;
    this.colorPreview = colorPreview;
    this.etText = etText;
    this.fontLayout = fontLayout;
    this.ivResult = ivResult;
    this.rvAvatar = rvAvatar;
    this.rvFont = rvFont;
    this.rvStyle = rvStyle;
    this.rvTab = rvTab;
    this.sbTextSize = sbTextSize;
    this.stickerView = stickerView;
    this.titleBar = titleBar;
    this.tvCtag = tvCtag;
    this.tvTextSize = tvTextSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreativeAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreativeAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done separately below, so the root
    // handed to bind is the same in both cases.
    View root = inflater.inflate(R.layout.activity_creative_avatar, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreativeAvatarBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and control breaks out of the block, it
    // still holds the id of the view that was missing.
    int id;
    // The labeled block acts as a single failure exit. Every null check breaks to the code after
    // it, while full success returns from inside and never reaches the throw.
    missingId: {
      // Lookups run in this fixed order and stop at the first null. For example, if both btnColor
      // and rvFont are missing, id is R.id.btnColor when the break happens, so only btnColor is
      // reported.
      id = R.id.btnChooseImage;
      ImageView btnChooseImage = rootView.findViewById(id);
      if (btnChooseImage == null) {
        break missingId;
      }

      id = R.id.btnColor;
      TextView btnColor = rootView.findViewById(id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnUploadAvatar;
      ImageView btnUploadAvatar = rootView.findViewById(id);
      if (btnUploadAvatar == null) {
        break missingId;
      }

      id = R.id.colorPreview;
      View colorPreview = rootView.findViewById(id);
      if (colorPreview == null) {
        break missingId;
      }

      id = R.id.etText;
      ChineseNumberEditText etText = rootView.findViewById(id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.fontLayout;
      LinearLayout fontLayout = rootView.findViewById(id);
      if (fontLayout == null) {
        break missingId;
      }

      id = R.id.ivResult;
      ImageView ivResult = rootView.findViewById(id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.rvAvatar;
      RecyclerView rvAvatar = rootView.findViewById(id);
      if (rvAvatar == null) {
        break missingId;
      }

      id = R.id.rvFont;
      RecyclerView rvFont = rootView.findViewById(id);
      if (rvFont == null) {
        break missingId;
      }

      id = R.id.rvStyle;
      RecyclerView rvStyle = rootView.findViewById(id);
      if (rvStyle == null) {
        break missingId;
      }

      id = R.id.rvTab;
      RecyclerView rvTab = rootView.findViewById(id);
      if (rvTab == null) {
        break missingId;
      }

      id = R.id.sbTextSize;
      SeekBar sbTextSize = rootView.findViewById(id);
      if (sbTextSize == null) {
        break missingId;
      }

      id = R.id.stickerView;
      StickerView stickerView = rootView.findViewById(id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Only the title bar's root is null-checked here; its inner views are bound by
      // TitleTextBarBinding.bind.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      TitleTextBarBinding titleBarBinding = TitleTextBarBinding.bind(titleBar);

      id = R.id.tvCtag;
      TextView tvCtag = rootView.findViewById(id);
      if (tvCtag == null) {
        break missingId;
      }

      id = R.id.tvTextSize;
      TextView tvTextSize = rootView.findViewById(id);
      if (tvTextSize == null) {
        break missingId;
      }

      // This point is reached only when all seventeen lookups found a view. The root must still be
      // a LinearLayout for the cast to succeed.
      return new CreativeAvatarBinding((LinearLayout) rootView, btnChooseImage, btnColor, btnSave, btnUploadAvatar, colorPreview, etText, fontLayout, ivResult, rvAvatar, rvFont, rvStyle, rvTab, sbTextSize, stickerView, titleBarBinding, tvCtag, tvTextSize);
    }
    // getResourceName turns the saved id into its full resource name, so the message names the
    // view instead of giving a number. The local variable can share the name missingId with the
    // label because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that inflate a wrong or
    // edited layout fail here instead of later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
