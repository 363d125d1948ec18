/*
 * Title bar with a status-bar spacer, a back button, the title (m_title_tv) and a "my work" button.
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
 * Binds include_title_bar: a status bar spacer view, the back image and the my-work text. bind
 * throws before construction if any of them is absent.
 */
public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View statusBarView;

  /**
   * Found under m_back_iv, the same id that VideoAddSubtitlesBinding reads from its included
   * title.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * Found under my_work_tv and typed TextView, so a view of another class with that id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final TextView myWorkButton;

  private TitleBarBinding(@NonNull LinearLayout rootView, @NonNull View statusBarView, @NonNull ImageView backButton, @NonNull TextView myWorkButton) {
    this.rootView = rootView;
    this.statusBarView = statusBarView;
    this.backButton = backButton;
    this.myWorkButton = myWorkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false even when a parent is given, so the parent then
    // only provides layout parameters.
    View root = inflater.inflate(R.layout.include_title_bar, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    int id;
    // Checks the status bar, the back button and my-work in that order. The first null ends the
    // block, and id keeps that view's id for the message.
    missingId: {
      id = R.id.status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.m_back_iv;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.my_work_tv;
      TextView myWorkButton = rootView.findViewById(id);
      if (myWorkButton == null) {
        break missingId;
      }

      // All three lookups succeeded. The root is cast to LinearLayout here.
      return new TitleBarBinding((LinearLayout) rootView, statusBarView, backButton, myWorkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
