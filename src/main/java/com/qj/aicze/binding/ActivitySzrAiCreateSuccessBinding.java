/*
 * Views of SzrAiCreateSuccessActivity (activity_szr_ai_create_success): the ones the screen binds.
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
import com.qj.aicze.widget.ChineseNumberEditText;

/**
 * Holder whose static bind() checks four ids before building it, so the views it stores were all
 * found under a LinearLayout root.
 */
public final class ActivitySzrAiCreateSuccessBinding implements ViewBinding {
  /**
   * The inflated top view, returned by getRoot() so a caller can place the whole tree at once.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ChineseNumberEditText nameInput;

  @NonNull
  public final TextView saveButton;

  /**
   * Stored as the included title bar's own binding rather than as a raw View, so its inner views
   * are reached through it.
   */
  @NonNull
  public final TitleTextBarBinding titleBar;

  private ActivitySzrAiCreateSuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverImage, @NonNull ChineseNumberEditText nameInput, @NonNull TextView saveButton, @NonNull TitleTextBarBinding titleBar) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.nameInput = nameInput;
    this.saveButton = saveButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySzrAiCreateSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySzrAiCreateSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params. The addView below does the attaching, and it throws NullPointerException if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_szr_ai_create_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySzrAiCreateSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its search, so a break leaves id naming the view that was not
    // found. For example, if nameInput is absent, id is R.id.nameInput and the coverImage found
    // before it is discarded.
    missingId: {
      id = R.id.coverImage;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.nameInput;
      ChineseNumberEditText nameInput = rootView.findViewById(id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Looked up as a plain View because it is an included block, and null-checked before its
      // nested binding is built.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      TitleTextBarBinding titleBarBinding = TitleTextBarBinding.bind(titleBar);

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ActivitySzrAiCreateSuccessBinding((LinearLayout) rootView, coverImage, nameInput, saveButton, titleBarBinding);
    }
    // Reached only through a break. getResourceName turns the first missing id into its resource
    // name, so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
