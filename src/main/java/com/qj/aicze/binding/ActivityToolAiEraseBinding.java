/*
 * Binds the activity_tool_ai_erase layout's views to typed fields, including a nested
 * RootViewBinding for the subtree with id root_view. Inflation always ends in bind. bind looks up
 * six children by id in a fixed order and builds the nested binding from the view it found. If any
 * child is absent, it throws an exception naming the first missing id. Instances only hold
 * references; callers reach the tree through getRoot and the public fields.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;

public final class ActivityToolAiEraseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final FrameLayout exampleFrame;

  @NonNull
  public final ImageView examplesImage;

  @NonNull
  public final ImageView titleDecorImage;

  /**
   * Holds a binding for the root_view subtree rather than the view itself, so that subtree's
   * children are reached through this object.
   */
  @NonNull
  public final RootViewBinding rootBinding;

  @NonNull
  public final FrameLayout uploadButton;

  private ActivityToolAiEraseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentPanel, @NonNull FrameLayout exampleFrame,
      @NonNull ImageView examplesImage, @NonNull ImageView titleDecorImage,
      @NonNull RootViewBinding rootBinding, @NonNull FrameLayout uploadButton) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.exampleFrame = exampleFrame;
    this.examplesImage = examplesImage;
    this.titleDecorImage = titleDecorImage;
    this.rootBinding = rootBinding;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolAiEraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolAiEraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and lets the parent only supply layout params. Attaching is done by
    // addView, so bind sees the same root whether or not it is attached.
    View root = inflater.inflate(R.layout.activity_tool_ai_erase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolAiEraseBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookup order is content_panel, example_frame, iv_examples, iv_title_decor, root_view,
      // upload_button. The first absent one is the one reported.
      id = R.id.content_panel;
      ConstraintLayout contentPanel = rootView.findViewById(id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.example_frame;
      FrameLayout exampleFrame = rootView.findViewById(id);
      if (exampleFrame == null) {
        break missingId;
      }

      id = R.id.iv_examples;
      ImageView examplesImage = rootView.findViewById(id);
      if (examplesImage == null) {
        break missingId;
      }

      id = R.id.iv_title_decor;
      ImageView titleDecorImage = rootView.findViewById(id);
      if (titleDecorImage == null) {
        break missingId;
      }

      id = R.id.root_view;
      View rootBinding = rootView.findViewById(id);
      if (rootBinding == null) {
        break missingId;
      }
      // Runs before upload_button is looked up, so the nested binding is already built even when
      // this method then fails on upload_button.
      RootViewBinding binding_rootBinding = RootViewBinding.bind(rootBinding);

      id = R.id.upload_button;
      FrameLayout uploadButton = rootView.findViewById(id);
      if (uploadButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException. The arguments
      // follow the constructor's parameter order; two ImageViews and two FrameLayouts sit side by
      // side, so a swap would still compile.
      return new ActivityToolAiEraseBinding((ConstraintLayout) rootView, contentPanel, exampleFrame,
          examplesImage, titleDecorImage, binding_rootBinding, uploadButton);
    }
    // Turns the last assigned id into its resource name. For example, a missing upload_button
    // yields a message ending in that entry's package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
