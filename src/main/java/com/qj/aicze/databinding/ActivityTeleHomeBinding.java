/*
 * Views of the teleprompter home (activity_tele_home): the action tabs, the saved scripts and the add button.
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

/**
 * bind finds all three required views or throws, so tabLayout, recyclerView and btAdd are never
 * null in a built binding.
 */
public final class ActivityTeleHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView btAdd;

  /**
   * Reached only from bind, after every lookup has succeeded.
   */
  private ActivityTeleHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tabLayout, @NonNull RecyclerView recyclerView, @NonNull TextView btAdd) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.recyclerView = recyclerView;
    this.btAdd = btAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeleHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, for a root the caller sets as the content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeleHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching here rather than through inflate keeps
    // root the inflated view, since inflate with attach true returns the parent.
    View root = inflater.inflate(R.layout.activity_tele_home, parent, false);
    // A true attachToParent with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeleHomeBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so after a break it names the missing view.
    int id;
    missingId: {
      // Order decides the error: with tabLayout and btAdd both absent, tabLayout is reported.
      id = R.id.tabLayout;
      LinearLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.btAdd;
      TextView btAdd = rootView.findViewById(id);
      if (btAdd == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityTeleHomeBinding((LinearLayout) rootView, tabLayout, recyclerView, btAdd);
    }
    // getResourceName turns the missing id into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
