/*
 * Views of ImageToVideoPreviewActivity (activity_iamge_to_video_more): the ones the screen binds.
 */
package com.qj.aicze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.binding.TitleTextBarBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * bind either finds all three required views or throws, so a built binding never holds a null
 * field.
 */
public final class ActivityIamgeToVideoMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleTextBarBinding titleBar;

  /**
   * This constructor is called only from bind, with views that were already checked.
   */
  private ActivityIamgeToVideoMoreBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TitleTextBarBinding titleBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIamgeToVideoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, for a root the caller sets as the content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIamgeToVideoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching below, rather than through inflate, keeps
    // root the inflated view, since inflate with attach true returns the parent.
    View root = inflater.inflate(R.layout.activity_iamge_to_video_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIamgeToVideoMoreBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it is the id that was missing.
    int id;
    missingId: {
      // Lookups run in this order, and the first one missing ends the block; if both recyclerView
      // and titleBar are absent, only recyclerView is reported.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is kept as a TitleTextBarBinding made from the found view rather than as a
      // bare View.
      TitleTextBarBinding titleBarBinding = TitleTextBarBinding.bind(titleBar);

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityIamgeToVideoMoreBinding((LinearLayout) rootView, recyclerView, refreshLayout, titleBarBinding);
    }
    // getResourceName turns the numeric id into its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
