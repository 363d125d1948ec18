/*
 * Title bar of the image tool screens (include_tool_title_bar): status-bar spacer, the bar with back and title, and a delete action.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Binds the shared title bar include and requires all five listed views. A failed lookup throws
 * before any object is built.
 */
public final class IncludeToolTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Spacer at the top of the bar, typed only as View, so any view class is accepted under this id.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final View titleBar;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final TextView tvDelete;

  /**
   * Required like the others even though it is a plain View. A layout without layoutSpacer fails
   * to bind.
   */
  @NonNull
  public final View layoutSpacer;

  private IncludeToolTitleBarBinding(@NonNull LinearLayout rootView, @NonNull View statusBar, @NonNull View titleBar, @NonNull LinearLayout btnDelete, @NonNull TextView tvDelete, @NonNull View layoutSpacer) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.titleBar = titleBar;
    this.btnDelete = btnDelete;
    this.tvDelete = tvDelete;
    this.layoutSpacer = layoutSpacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToolTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_tool_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind the include from inside a larger layout, by passing the included root. That root
   * must be a LinearLayout.
   */
  @NonNull
  public static IncludeToolTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are checked top to bottom: statusBar, titleBar, btnDelete, tvDelete, layoutSpacer.
      // When several are absent, the first in this order is the one reported.
      id = R.id.statusBar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      // The bar is kept as a plain View. Its back and title children are not bound here.
      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      LinearLayout btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.layoutSpacer;
      View layoutSpacer = rootView.findViewById(id);
      if (layoutSpacer == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so the constructor never stores a null.
      return new IncludeToolTitleBarBinding((LinearLayout) rootView, statusBar, titleBar, btnDelete, tvDelete, layoutSpacer);
    }
    // Converts the id of the first missing view to its resource name and throws
    // NullPointerException with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
