/*
 * Views of IDCardPicSizeActivity (activity_id_card_pic_size): the ones the screen binds.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Binds the views of activity_id_card_pic_size used by the photo size screen and throws if any is
 * absent. bind searches seven ids in a fixed order, from the title bar down to the confirm button,
 * and builds the instance only when all seven are found. The first miss ends the search with a
 * NullPointerException naming that id.
 */
public final class ActivityIdCardPicSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View: no holder is built for the title bar here, so only the bar itself is
   * typed.
   */
  @NonNull
  public final View titleBar;

  @NonNull
  public final View emptyView;

  @NonNull
  public final ImageView ivPicView;

  @NonNull
  public final LinearLayout albumLayout;

  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView confirmButton;

  private ActivityIdCardPicSizeBinding(@NonNull LinearLayout rootView, @NonNull View titleBar, @NonNull View emptyView, @NonNull ImageView ivPicView, @NonNull LinearLayout albumLayout, @NonNull TextView agreeButton, @NonNull RecyclerView recyclerView, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.emptyView = emptyView;
    this.ivPicView = ivPicView;
    this.albumLayout = albumLayout;
    this.agreeButton = agreeButton;
    this.recyclerView = recyclerView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdCardPicSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdCardPicSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_id_card_pic_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdCardPicSizeBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it names the view that was missing.
    int id;
    missingId: {
      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ivPicView;
      ImageView ivPicView = rootView.findViewById(id);
      if (ivPicView == null) {
        break missingId;
      }

      // Typed as LinearLayout, so a view with this id of another type would throw
      // ClassCastException at this assignment instead of breaking out with a missing-id message.
      id = R.id.albumLayout;
      LinearLayout albumLayout = rootView.findViewById(id);
      if (albumLayout == null) {
        break missingId;
      }

      id = R.id.agreeButton;
      TextView agreeButton = rootView.findViewById(id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the constructor takes them in the same
      // order they were checked.
      return new ActivityIdCardPicSizeBinding((LinearLayout) rootView, titleBar, emptyView, ivPicView, albumLayout, agreeButton, recyclerView, confirmButton);
    }
    // For example, with the first four views present and agreeButton missing, id holds
    // agreeButton's id and the message gives its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
