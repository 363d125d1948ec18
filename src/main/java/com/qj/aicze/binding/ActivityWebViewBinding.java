/*
 * Web page screen: the included title bar (a RootViewBinding) above the container the web view is put in.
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

/**
 * bind checks both views before building, so an instance never holds a null field.
 */
public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RootViewBinding titleBar;

  @NonNull
  public final LinearLayout llWebContainer;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull RootViewBinding titleBar, @NonNull LinearLayout llWebContainer) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.llWebContainer = llWebContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include is checked and handed to RootViewBinding.bind before the container is looked
      // up, so that call runs even when the container turns out to be missing.
      id = R.id.include_title;
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The field named titleBar keeps the wrapper from RootViewBinding.bind, not the raw view
      // found under include_title.
      RootViewBinding titleBar = RootViewBinding.bind(includeTitle);

      id = R.id.ll_web_container;
      LinearLayout llWebContainer = rootView.findViewById(id);
      if (llWebContainer == null) {
        break missingId;
      }

      return new ActivityWebViewBinding((LinearLayout) rootView, titleBar, llWebContainer);
    }
    // For example, in a layout without ll_web_container the id still holds R.id.ll_web_container,
    // and the message ends in id/ll_web_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
