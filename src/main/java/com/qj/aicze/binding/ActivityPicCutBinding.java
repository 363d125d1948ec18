/*
 * Views of PicCutActivity (activity_pic_cut): the ones the screen binds.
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
import com.yalantis.ucrop.view.UCropView;

/**
 * Instances come only from bind, since the constructor is private. Both inflate overloads end in
 * bind, so every instance has passed the same presence checks for its four child views.
 */
public final class ActivityPicCutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final RecyclerView rvRatio;

  @NonNull
  public final TitleTextBarBinding titleBar;

  @NonNull
  public final UCropView ucrop;

  private ActivityPicCutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave, @NonNull RecyclerView rvRatio, @NonNull TitleTextBarBinding titleBar, @NonNull UCropView ucrop) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.rvRatio = rvRatio;
    this.titleBar = titleBar;
    this.ucrop = ucrop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicCutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it without adding the view; adding is done by hand below. When attachToParent is true,
    // parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_pic_cut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicCutBinding bind(@NonNull View rootView) {
    // Each step stores the id before its lookup. When a lookup returns null and breaks out of the
    // labelled block, the message below names that first missing view. Lookups run in the order
    // btnSave, rvRatio, titleBar, ucrop.
    int id;
    missingId: {
      id = R.id.btnSave;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.rvRatio;
      RecyclerView rvRatio = rootView.findViewById(id);
      if (rvRatio == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      TitleTextBarBinding titleBarBinding = TitleTextBarBinding.bind(titleBar);

      id = R.id.ucrop;
      UCropView ucrop = rootView.findViewById(id);
      if (ucrop == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityPicCutBinding((LinearLayout) rootView, btnSave, rvRatio, titleBarBinding, ucrop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
