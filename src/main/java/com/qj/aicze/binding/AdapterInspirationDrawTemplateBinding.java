/*
 * Binds the adapter_inspiration_draw_template layout to typed fields for its cover image and three
 * text views, so an adapter can fill a row without repeated lookups. Both inflate overloads build
 * the tree and hand it to bind, which can also wrap a tree inflated elsewhere and fails fast when
 * a required child is absent. Instances are immutable once built.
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
import com.qj.baseutils.widget.RoundImageView;

public final class AdapterInspirationDrawTemplateBinding implements ViewBinding {
  /**
   * Same object getRoot returns; bind casts the root to ConstraintLayout, so any other root class
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView coverImage;

  @NonNull
  public final TextView createText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView watchText;

  private AdapterInspirationDrawTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView coverImage, @NonNull TextView createText,
      @NonNull TextView titleText, @NonNull TextView watchText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.createText = createText;
    this.titleText = titleText;
    this.watchText = watchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterInspirationDrawTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false, so the parent only supplies layout params and the
   * inflated row is returned rather than the parent; attaching is then done by hand, which means
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static AdapterInspirationDrawTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_inspiration_draw_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterInspirationDrawTemplateBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming exactly the view that came
    // back null; lookups run in the order shown, so with tvCreate and tvWatch both absent the
    // message names tvCreate.
    missingId: {
      id = R.id.ivCover;
      RoundImageView coverImage = rootView.findViewById(R.id.ivCover);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tvCreate;
      TextView createText = rootView.findViewById(R.id.tvCreate);
      if (createText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvWatch;
      TextView watchText = rootView.findViewById(R.id.tvWatch);
      if (watchText == null) {
        break missingId;
      }

      return new AdapterInspirationDrawTemplateBinding((ConstraintLayout) rootView, coverImage,
          createText, titleText, watchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
