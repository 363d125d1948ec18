/*
 * Views of SzrFragment (fragment_szr): the ones the screen binds.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Unlike the hand-written bindings, bind verifies that the single required view exists before it
 * builds the object. Once constructed, rvSzr is never null.
 */
public final class FragmentSzrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSzr;

  private FragmentSzrBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvSzr) {
    this.rootView = rootView;
    this.rvSzr = rvSzr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSzrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSzrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the result stays the layout root. When attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_szr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSzrBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so the code after the block can name it if the
    // lookup fails.
    int id;
    // A break out of this labeled block means a lookup returned null. The return inside is reached
    // only when every view was found.
    missingId: {
      id = R.id.rvSzr;
      RecyclerView rvSzr = rootView.findViewById(id);
      if (rvSzr == null) {
        break missingId;
      }

      return new FragmentSzrBinding((LinearLayout) rootView, rvSzr);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    // Failing here throws NullPointerException rather than returning a half-filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
