/*
 * Views of GoodMixedCreateSuccessActivity (activity_good_mixed_success): the ones the screen binds.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Binds the views of activity_good_mixed_success used by the success screen: the two buttons, a
 * title row, a list and the title bar include. bind looks each one up in order and wraps the title
 * bar in its own binding. It either builds the instance from a complete set or throws
 * NullPointerException naming the first id it could not find.
 */
public final class ActivityGoodMixedSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final TextView btnWorks;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TitleTextBarBinding titleBar;

  private ActivityGoodMixedSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCreate, @NonNull TextView btnWorks, @NonNull LinearLayout llTitle, @NonNull RecyclerView rvList, @NonNull TitleTextBarBinding titleBar) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.btnWorks = btnWorks;
    this.llTitle = llTitle;
    this.rvList = rvList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodMixedSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodMixedSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_good_mixed_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodMixedSuccessBinding bind(@NonNull View rootView) {
    // id records the id of the lookup in progress, so a break out of the block leaves it pointing
    // at the missing view.
    int id;
    missingId: {
      id = R.id.btnCreate;
      TextView btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btnWorks;
      TextView btnWorks = rootView.findViewById(id);
      if (btnWorks == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Called only after the include root is known to exist; the returned holder, not the raw
      // view, is what titleBar exposes.
      TitleTextBarBinding titleBarBinding = TitleTextBarBinding.bind(titleBar);

      return new ActivityGoodMixedSuccessBinding((LinearLayout) rootView, btnCreate, btnWorks, llTitle, rvList, titleBarBinding);
    }
    // Example: with btnCreate, btnWorks and llTitle present but rvList absent, the fourth check
    // breaks with id set to rvList's id, and the message carries its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
