/*
 * Views of TutorialDetailsActivity (activity_tutorial_details): the ones the screen binds.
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
 * Binds activity_tutorial_details: the download button, a RecyclerView, the size and title texts,
 * a type icon, the VIP tip layout and an included tool title bar. bind checks all of them before
 * building.
 */
public final class TutorialDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sizeText;

  /**
   * A nested binding built by IncludeToolTitleBarBinding.bind on the view with id titleInclude.
   * Reach its root through getRoot.
   */
  @NonNull
  public final IncludeToolTitleBarBinding titleInclude;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final LinearLayout vipTipLayout;

  /**
   * Parameters are in alphabetical field order, which bind keeps in both its lookups and its final
   * call.
   */
  private TutorialDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView downloadButton, @NonNull RecyclerView recyclerView, @NonNull TextView sizeText, @NonNull IncludeToolTitleBarBinding titleInclude, @NonNull TextView titleText, @NonNull ImageView typeIcon, @NonNull LinearLayout vipTipLayout) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.recyclerView = recyclerView;
    this.sizeText = sizeText;
    this.titleInclude = titleInclude;
    this.titleText = titleText;
    this.typeIcon = typeIcon;
    this.vipTipLayout = vipTipLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false. The parent, when given, supplies layout parameters only.
    View root = inflater.inflate(R.layout.activity_tutorial_details, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialDetailsBinding bind(@NonNull View rootView) {
    int id;
    // For example, if sizeText is absent, id is R.id.sizeText at the break, so the message names
    // it even though downloadButton and recyclerView were already found.
    missingId: {
      id = R.id.downloadButton;
      TextView downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sizeText;
      TextView sizeText = rootView.findViewById(id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.titleInclude;
      View titleInclude = rootView.findViewById(id);
      if (titleInclude == null) {
        break missingId;
      }
      // Binds the include before titleText, typeIcon and vipTipLayout are searched, so a failure
      // inside IncludeToolTitleBarBinding.bind surfaces first.
      IncludeToolTitleBarBinding titleIncludeBinding = IncludeToolTitleBarBinding.bind(titleInclude);

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.typeIcon;
      ImageView typeIcon = rootView.findViewById(id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.vipTipLayout;
      LinearLayout vipTipLayout = rootView.findViewById(id);
      if (vipTipLayout == null) {
        break missingId;
      }

      // All seven views were found. The root is cast to LinearLayout.
      return new TutorialDetailsBinding((LinearLayout) rootView, downloadButton, recyclerView, sizeText, titleIncludeBinding, titleText, typeIcon, vipTipLayout);
    }
    // id is only ever set from R.id constants, so getResourceName always gets a real resource id
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
