/*
 * Views of the subscription screen (activity_subscriber_center): its title bar and the list of
 * subscription records.
 */
package com.qj.aicze.binding;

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
 * Both fields are filled by unchecked lookups. An absent id leaves a null field, and bind throws
 * only if the root is not a LinearLayout.
 */
public final class ActivitySubscriberCenterBinding implements ViewBinding {

  /** The title bar: its row and title. */
  public static final class TitleBar {
    @NonNull
    public final LinearLayout titleBar;
    @NonNull
    public final TextView titleTv;

    /**
     * Given the full screen root, so title_root and title_tv are searched across the whole layout,
     * not inside one title bar view.
     */
    TitleBar(@NonNull View root) {
      titleBar = root.findViewById(R.id.title_root);
      titleTv = root.findViewById(R.id.title_tv);
    }
  }

  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TitleBar titleBarBinding;
  @NonNull
  public final RecyclerView recyclerView;

  private ActivitySubscriberCenterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Passes the root itself, so the nested holder sees every view in the screen.
    this.titleBarBinding = new TitleBar(rootView);
    // Must be a RecyclerView if present; any other class throws ClassCastException, and an absence
    // leaves null.
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriberCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriberCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The manual add on the next line needs parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_subscriber_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriberCenterBinding bind(@NonNull View rootView) {
    // Only casts and delegates. All lookups happen in the constructor.
    return new ActivitySubscriberCenterBinding((LinearLayout) rootView);
  }
}
