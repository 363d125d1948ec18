/*
 * Wraps the item_empty_good_mixed_cutting layout, whose entire content is one ImageView root. The
 * binding therefore holds only that root. Both inflate overloads end in bind, which performs no
 * child lookups: it rejects null and casts the root.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;

public final class ItemEmptyGoodMixedCuttingBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ItemEmptyGoodMixedCuttingBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyGoodMixedCuttingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyGoodMixedCuttingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_empty_good_mixed_cutting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyGoodMixedCuttingBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is on the root itself; null throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be an ImageView; any other view class throws ClassCastException here.
    return new ItemEmptyGoodMixedCuttingBinding((ImageView) rootView);
  }
}
