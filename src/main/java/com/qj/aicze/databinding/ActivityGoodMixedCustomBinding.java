/*
 * Views of GoodMixedCustomizeActivity (activity_good_mixed_custom): the ones the screen binds.
 */
package com.qj.aicze.databinding;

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
import com.qj.aicze.binding.TitleTextBarBinding;

/**
 * bind builds an instance only when every required view is found. It throws otherwise, so each
 * field of a built binding is non-null and needs no check.
 */
public final class ActivityGoodMixedCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleTextBarBinding ClTitle;

  @NonNull
  public final TextView btnAddMaterial;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final TextView btnSetting;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This constructor is reached only from bind, after all seven lookups have succeeded. It stores
   * what it is given and looks nothing up itself.
   */
  private ActivityGoodMixedCustomBinding(@NonNull LinearLayout rootView, @NonNull TitleTextBarBinding ClTitle, @NonNull TextView btnAddMaterial, @NonNull TextView btnClear, @NonNull TextView btnCreate, @NonNull TextView btnSetting, @NonNull TextView btnSubmit, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.ClTitle = ClTitle;
    this.btnAddMaterial = btnAddMaterial;
    this.btnClear = btnClear;
    this.btnCreate = btnCreate;
    this.btnSetting = btnSetting;
    this.btnSubmit = btnSubmit;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoodMixedCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Used when the caller sets the root as the content view itself: there is no parent and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoodMixedCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching here instead of inside inflate keeps root
    // the inflated LinearLayout, since inflate with attach true would return the parent.
    View root = inflater.inflate(R.layout.activity_good_mixed_custom, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoodMixedCustomBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was not found.
    int id;
    // Each failed lookup breaks out of this block. Only a run where all seven views are found
    // reaches the return inside it.
    missingId: {
      id = R.id.ClTitle;
      View ClTitle = rootView.findViewById(id);
      if (ClTitle == null) {
        break missingId;
      }
      // ClTitle is stored as a TitleTextBarBinding made from the found view, not as the raw view.
      TitleTextBarBinding ClTitleBinding = TitleTextBarBinding.bind(ClTitle);

      id = R.id.btnAddMaterial;
      TextView btnAddMaterial = rootView.findViewById(id);
      if (btnAddMaterial == null) {
        break missingId;
      }

      id = R.id.btnClear;
      TextView btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnCreate;
      TextView btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      TextView btnSetting = rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new ActivityGoodMixedCustomBinding((LinearLayout) rootView, ClTitleBinding, btnAddMaterial, btnClear, btnCreate, btnSetting, btnSubmit, recyclerView);
    }
    // Checks run top to bottom. With btnClear and btnSubmit both absent, the message names
    // btnClear, the earlier one. getResourceName gives the package:id/name form rather than the
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
