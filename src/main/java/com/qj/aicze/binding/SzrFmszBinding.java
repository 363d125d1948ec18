/*
 * Views of SzrFmszActivity (activity_szr_fmsz): the ones the screen binds.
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
 * Binds two buttons, a cover ImageView, a placeholder view and a nested title-bar binding from an
 * inflated activity_szr_fmsz tree. bind looks them up in order, stops at the first missing one and
 * throws a NullPointerException with its resource name. Otherwise it builds the instance, so all
 * five fields are non-null. Both inflate methods end in bind.
 */
public final class SzrFmszBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeButton;

  @NonNull
  public final TextView coverButton;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TitleTextBarBinding titleBar;

  /**
   * Typed only as View, so a view of any class with this id satisfies the binding.
   */
  @NonNull
  public final View uploadPlaceholder;

  private SzrFmszBinding(@NonNull LinearLayout rootView, @NonNull TextView changeButton, @NonNull TextView coverButton, @NonNull ImageView coverImage, @NonNull TitleTextBarBinding titleBar, @NonNull View uploadPlaceholder) {
    this.rootView = rootView;
    this.changeButton = changeButton;
    this.coverButton = coverButton;
    this.coverImage = coverImage;
    this.titleBar = titleBar;
    this.uploadPlaceholder = uploadPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SzrFmszBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SzrFmszBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent only guiding layout params. If attachToParent is true the
    // root is added to parent next, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_szr_fmsz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SzrFmszBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the code after the block can name the view that caused the
    // break; for example, a missing coverImage leaves id at R.id.coverImage.
    missingId: {
      id = R.id.changeButton;
      TextView changeButton = rootView.findViewById(id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.coverButton;
      TextView coverButton = rootView.findViewById(id);
      if (coverButton == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Made before uploadPlaceholder is checked; if that check fails, this binding is dropped and
      // the exception is thrown.
      TitleTextBarBinding titleBarBinding = TitleTextBarBinding.bind(titleBar);

      id = R.id.uploadPlaceholder;
      View uploadPlaceholder = rootView.findViewById(id);
      if (uploadPlaceholder == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the root is cast to LinearLayout.
      return new SzrFmszBinding((LinearLayout) rootView, changeButton, coverButton, coverImage, titleBarBinding, uploadPlaceholder);
    }
    // Gives the missing id's full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
