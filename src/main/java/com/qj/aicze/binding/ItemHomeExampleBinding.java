/*
 * Binds the views of the item_home_example layout to typed fields so callers do not look them up
 * by id. Both inflate overloads inflate the layout detached, optionally add it to the parent, and
 * then pass the root to bind. bind finds each required child in a fixed order and fails on the
 * first one that is absent. Every instance comes from bind through the private constructor and
 * keeps the root and its four children in final fields.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;
import com.qj.baseutils.widget.GradientView;
import com.qj.baseutils.widget.RoundImageView;

public final class ItemHomeExampleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView image;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final GradientView typeView;

  @NonNull
  public final TextView createText;

  private ItemHomeExampleBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView image,
      @NonNull TextView nameText, @NonNull GradientView typeView, @NonNull TextView createText) {
    this.rootView = rootView;
    this.image = image;
    this.nameText = nameText;
    this.typeView = typeView;
    this.createText = createText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeExampleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params. The explicit
    // addView below does the attaching, so bind always receives the same detached-then-added root.
    View root = inflater.inflate(R.layout.item_home_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeExampleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in this order: iv, m_name_tv, m_type_tv, tvCreate. When several are missing,
      // the error names the first.
      id = R.id.iv;
      RoundImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.m_type_tv;
      GradientView typeView = rootView.findViewById(id);
      if (typeView == null) {
        break missingId;
      }

      id = R.id.tvCreate;
      TextView createText = rootView.findViewById(id);
      if (createText == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all four children were found.
      return new ItemHomeExampleBinding((ConstraintLayout) rootView, image, nameText, typeView,
          createText);
    }
    // id still holds the value assigned just before the failed lookup. For example, if m_type_tv
    // is absent, the message names m_type_tv and not iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
