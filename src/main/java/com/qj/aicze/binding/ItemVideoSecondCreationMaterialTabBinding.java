/*
 * Binds a material tab item with a text view, a source icon and the root ConstraintLayout, which
 * is also exposed as container. The inflate overloads build the layout and defer to bind, which
 * finds content_tv and source_icon. If either is missing, bind throws naming the first one absent.
 * container and getRoot() return the same object.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;

public final class ItemVideoSecondCreationMaterialTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView sourceIcon;

  private ItemVideoSecondCreationMaterialTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTv, @NonNull ConstraintLayout container,
      @NonNull ImageView sourceIcon) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.container = container;
    this.sourceIcon = sourceIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoSecondCreationMaterialTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoSecondCreationMaterialTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added through addView only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_video_second_creation_material_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoSecondCreationMaterialTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id the error reports. content_tv is checked first, so if both
      // children are missing only content_tv is named.
      id = R.id.content_tv;
      TextView contentTv = (TextView) rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      // The root view doubles as the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // container needs no null check, since it is rootView itself. Only source_icon remains to be
      // found.
      id = R.id.source_icon;
      ImageView sourceIcon = (ImageView) rootView.findViewById(id);
      if (sourceIcon == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field. Both casts need the layout's top
      // element to be a ConstraintLayout.
      return new ItemVideoSecondCreationMaterialTabBinding((ConstraintLayout) rootView, contentTv,
          container, sourceIcon);
    }
    // Only a failed content_tv or source_icon lookup reaches this point, because container is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
