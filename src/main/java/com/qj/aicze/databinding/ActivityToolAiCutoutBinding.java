/*
 * Views of ToolAiCutoutActivity (activity_tool_ai_cutout): the ones the screen binds.
 */
package com.qj.aicze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.binding.IncludeToolTitleBarBinding;

/**
 * Holds the title bar binding and the cutout button of activity_tool_ai_cutout. bind creates an
 * instance only after both lookups succeed, so neither field is ever null.
 */
public final class ActivityToolAiCutoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeToolTitleBarBinding titleBar;

  @NonNull
  public final TextView btnCutout;

  private ActivityToolAiCutoutBinding(@NonNull LinearLayout rootView, @NonNull IncludeToolTitleBarBinding titleBar, @NonNull TextView btnCutout) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.btnCutout = btnCutout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolAiCutoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolAiCutoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then calls addView when asked, so bind always receives the
    // layout's own root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tool_ai_cutout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolAiCutoutBinding bind(@NonNull View rootView) {
    // id keeps the id being looked up, so the exception after the block can name the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The included title bar is checked for presence first. It is then passed to
      // IncludeToolTitleBarBinding.bind, which looks up the views inside it.
      IncludeToolTitleBarBinding titleBarBinding = IncludeToolTitleBarBinding.bind(titleBar);

      id = R.id.btnCutout;
      TextView btnCutout = rootView.findViewById(id);
      if (btnCutout == null) {
        break missingId;
      }

      return new ActivityToolAiCutoutBinding((LinearLayout) rootView, titleBarBinding, btnCutout);
    }
    // Reached only through a break. For example, a layout without btnCutout gives "Missing
    // required view with ID: " followed by a resource name that ends in id/btnCutout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
