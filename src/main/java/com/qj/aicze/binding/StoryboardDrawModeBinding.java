/*
 * Gives typed access to a dialog layout whose LinearLayout root holds one ImageView and three
 * LinearLayouts. Callers get an instance from inflate or bind. bind checks the four ids in a fixed
 * order, and the first one that is absent stops the search and ends in a NullPointerException
 * naming it, so a returned holder always has every field set.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;

public final class StoryboardDrawModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  private StoryboardDrawModeBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv,
      @NonNull LinearLayout ll1, @NonNull LinearLayout ll2, @NonNull LinearLayout ll3) {
    this.rootView = rootView;
    this.iv = iv;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryboardDrawModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root gets no layout params from a parent and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryboardDrawModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attach is always false, so the returned view is
    // the layout root itself and not the parent.
    View root = inflater.inflate(R.layout.dialog_select_storyboard_frame_draw_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryboardDrawModeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    missingId: {
      ImageView iv = rootView.findViewById(R.id.iv);
      if (iv == null) {
        id = R.id.iv;
        break missingId;
      }

      LinearLayout ll1 = rootView.findViewById(R.id.ll1);
      // If ll1 and ll3 are both absent, this break fires first, so the message names only ll1 and
      // ll3 is never searched.
      if (ll1 == null) {
        id = R.id.ll1;
        break missingId;
      }

      LinearLayout ll2 = rootView.findViewById(R.id.ll2);
      if (ll2 == null) {
        id = R.id.ll2;
        break missingId;
      }

      LinearLayout ll3 = rootView.findViewById(R.id.ll3);
      if (ll3 == null) {
        id = R.id.ll3;
        break missingId;
      }

      return new StoryboardDrawModeBinding((LinearLayout) rootView, iv, ll1, ll2, ll3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
