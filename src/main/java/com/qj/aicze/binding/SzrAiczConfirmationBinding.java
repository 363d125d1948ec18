/*
 * Views of SzrAiczConfirmationActivity (activity_szr_aicz_confirmation): the ones the screen binds.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.qj.aicze.R;
import com.qj.aicze.utils.widget.StreamEditText;

/**
 * Binds an inflated activity_szr_aicz_confirmation tree to typed fields: three TextViews, a
 * StreamEditText, a Lottie animation view, a NestedScrollView and a nested title-bar binding. bind
 * resolves them in a fixed order and stops at the first missing id with a NullPointerException
 * that names it. Only when all seven resolve does it build an instance. inflate builds the tree
 * and calls bind, so both routes share these checks.
 */
public final class SzrAiczConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final StreamEditText contentEditText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView generateButton;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TitleTextBarBinding titleBar;

  /**
   * Private, so the only source of instances is bind, after every lookup has succeeded.
   */
  private SzrAiczConfirmationBinding(@NonNull LinearLayout rootView, @NonNull TextView actionButton, @NonNull StreamEditText contentEditText, @NonNull TextView countText, @NonNull TextView generateButton, @NonNull LottieAnimationView loadingView, @NonNull NestedScrollView scrollView, @NonNull TitleTextBarBinding titleBar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentEditText = contentEditText;
    this.countText = countText;
    this.generateButton = generateButton;
    this.loadingView = loadingView;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SzrAiczConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SzrAiczConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_szr_aicz_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SzrAiczConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the view that returned
    // null. For example, if scrollView is absent, the five lookups before it succeed, and id is
    // R.id.scrollView when control jumps past the return.
    missingId: {
      id = R.id.actionButton;
      TextView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.contentEditText;
      // findViewById is generic and casts its result to the variable's type, so a view of another
      // class with this id throws ClassCastException here.
      StreamEditText contentEditText = rootView.findViewById(id);
      if (contentEditText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.generateButton;
      TextView generateButton = rootView.findViewById(id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LottieAnimationView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The last lookup: the title bar view is passed to TitleTextBarBinding.bind, and that
      // binding, not the raw view, is stored.
      TitleTextBarBinding titleBarBinding = TitleTextBarBinding.bind(titleBar);

      // The root must be a LinearLayout for this cast to succeed.
      return new SzrAiczConfirmationBinding((LinearLayout) rootView, actionButton, contentEditText, countText, generateButton, loadingView, scrollView, titleBarBinding);
    }
    // Reached only after a break; getResourceName gives the full name of the missing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
