/*
 * Binds the activity_picture_grid_cut layout to typed fields: a background and a preview image,
 * five LinearLayouts, a scale label, an add area and a cut label. Both inflate overloads funnel
 * into bind. bind looks up all ten children in a fixed order and throws on the first one missing,
 * naming its resource. Unlike the ConstraintLayout bindings, the root here is a RelativeLayout, so
 * getRoot returns that type. All references are final and set only by the private constructor.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;

public final class ActivityPictureGridCutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView previewImage;

  /**
   * firstLayout through fifthLayout map in order to ll_1 through ll_5. The field names, not the
   * ids, are what callers use.
   */
  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final LinearLayout fifthLayout;

  @NonNull
  public final TextView scaleText;

  @NonNull
  public final RelativeLayout addLayout;

  @NonNull
  public final TextView cutText;

  private ActivityPictureGridCutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ImageView previewImage,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull LinearLayout thirdLayout, @NonNull LinearLayout fourthLayout,
      @NonNull LinearLayout fifthLayout, @NonNull TextView scaleText,
      @NonNull RelativeLayout addLayout, @NonNull TextView cutText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.previewImage = previewImage;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.scaleText = scaleText;
    this.addLayout = addLayout;
    this.cutText = cutText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureGridCutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureGridCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the parent only provides layout params. The optional addView
    // attaches afterwards, and bind runs on the same root in both cases.
    View root = inflater.inflate(R.layout.activity_picture_grid_cut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureGridCutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Ten lookups in this order: bg_iv, iv_preview, ll_1 to ll_5, picture_scale_tv, rl_add,
      // tv_cut. The exception always names the earliest absent one.
      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      // Each of the five LinearLayouts is required. A layout that lacks ll_5 passes the first four
      // checks and then throws, naming ll_5.
      id = R.id.ll_1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayout ll2 = rootView.findViewById(id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll_3;
      LinearLayout ll3 = rootView.findViewById(id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll_4;
      LinearLayout ll4 = rootView.findViewById(id);
      if (ll4 == null) {
        break missingId;
      }

      id = R.id.ll_5;
      LinearLayout ll5 = rootView.findViewById(id);
      if (ll5 == null) {
        break missingId;
      }

      id = R.id.picture_scale_tv;
      TextView pictureScaleTv = rootView.findViewById(id);
      if (pictureScaleTv == null) {
        break missingId;
      }

      // rl_add is bound as a RelativeLayout. Because of the generic findViewById, a view of
      // another class under this id throws ClassCastException on assignment rather than returning
      // null.
      id = R.id.rl_add;
      RelativeLayout rlAdd = rootView.findViewById(id);
      if (rlAdd == null) {
        break missingId;
      }

      id = R.id.tv_cut;
      TextView tvCut = rootView.findViewById(id);
      if (tvCut == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order. The five LinearLayouts share a
      // type, so swapping two would compile but bind the wrong view to a field. The root must be a
      // RelativeLayout, or the cast throws.
      return new ActivityPictureGridCutBinding((RelativeLayout) rootView, bgIv, ivPreview, ll1, ll2,
          ll3, ll4, ll5, pictureScaleTv, rlAdd, tvCut);
    }
    // id holds whichever lookup failed last, for example tv_cut if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
