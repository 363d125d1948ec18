/*
 * Views of ToolBgPreviewActivity (activity_tool_bg_preview): the ones the screen binds.
 */
package com.qj.aicze.databinding;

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
import com.qj.aicze.binding.IncludeToolTitleBarBinding;

/**
 * Binds the preview screen: the title include layoutTitle, the image ivPreview and two text
 * buttons. bind checks that each one is non-null before the private constructor runs.
 */
public final class ActivityToolBgPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the view with id layoutTitle, not titleBar as in the cutout screen's binding, though
   * both use IncludeToolTitleBarBinding.
   */
  @NonNull
  public final IncludeToolTitleBarBinding layoutTitle;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final TextView btnBack;

  private ActivityToolBgPreviewBinding(@NonNull LinearLayout rootView, @NonNull IncludeToolTitleBarBinding layoutTitle, @NonNull ImageView ivPreview, @NonNull TextView btnDownload, @NonNull TextView btnBack) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.ivPreview = ivPreview;
    this.btnDownload = btnDownload;
    this.btnBack = btnBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolBgPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolBgPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind gets the layout root itself. A given parent supplies
    // only layout params unless attachToParent adds the root, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_tool_bg_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolBgPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first absent view stops the rest. The exception
    // therefore names only that view, even if later ids are absent too.
    missingId: {
      id = R.id.layoutTitle;
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      IncludeToolTitleBarBinding layoutTitleBinding = IncludeToolTitleBarBinding.bind(layoutTitle);

      id = R.id.ivPreview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      TextView btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnBack;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after all four lookups have
      // passed.
      return new ActivityToolBgPreviewBinding((LinearLayout) rootView, layoutTitleBinding, ivPreview, btnDownload, btnBack);
    }
    // Turns the failing int id into its resource name. For example, an absent ivPreview gives a
    // message that ends in id/ivPreview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
