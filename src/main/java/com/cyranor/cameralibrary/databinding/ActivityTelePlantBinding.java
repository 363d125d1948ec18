/*
 * Views of the teleprompter screen (activity_tele_plant): the scrolling script, its controls and the start button.
 */
package com.cyranor.cameralibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cyranor.camera.widget.AutoScrollView;
import com.cyranor.camera.widget.HighlightTextView;
import com.qj.aicze.R;

/**
 * Holds the twelve named views of activity_tele_plant plus its FrameLayout root; bind fills all of
 * them or throws, so none of these fields is ever null.
 */
public final class ActivityTelePlantBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Checked first in bind, so when it is absent its id is the one reported, whatever else is also
   * missing.
   */
  @NonNull
  public final AutoScrollView autoScrollView;

  /**
   * Typed as HighlightTextView, so the layout's tvContent view must be of that class for the
   * assignment in bind to hold.
   */
  @NonNull
  public final HighlightTextView tvContent;

  /**
   * llControls groups the row of TextView buttons that follow: btnBack through btnSwitch.
   */
  @NonNull
  public final LinearLayout llControls;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnOrientation;

  @NonNull
  public final TextView btnMirror;

  @NonNull
  public final TextView btnSetting;

  @NonNull
  public final TextView btnAddDialogs;

  @NonNull
  public final TextView btnSwitch;

  /**
   * llStart and tvStartText are found separately, so code can change the start text without
   * walking llStart's children.
   */
  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final TextView tvStartText;

  /**
   * The only ImageView among the controls; all the other buttons are TextViews.
   */
  @NonNull
  public final ImageView btPause;

  /**
   * Private, so instances come only from bind, which has checked every argument before calling
   * this.
   */
  private ActivityTelePlantBinding(@NonNull FrameLayout rootView, @NonNull AutoScrollView autoScrollView, @NonNull HighlightTextView tvContent, @NonNull LinearLayout llControls, @NonNull TextView btnBack, @NonNull TextView btnOrientation, @NonNull TextView btnMirror, @NonNull TextView btnSetting, @NonNull TextView btnAddDialogs, @NonNull TextView btnSwitch, @NonNull LinearLayout llStart, @NonNull TextView tvStartText, @NonNull ImageView btPause) {
    this.rootView = rootView;
    this.autoScrollView = autoScrollView;
    this.tvContent = tvContent;
    this.llControls = llControls;
    this.btnBack = btnBack;
    this.btnOrientation = btnOrientation;
    this.btnMirror = btnMirror;
    this.btnSetting = btnSetting;
    this.btnAddDialogs = btnAddDialogs;
    this.btnSwitch = btnSwitch;
    this.llStart = llStart;
    this.tvStartText = tvStartText;
    this.btPause = btPause;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTelePlantBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: nothing is attached and no parent layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTelePlantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root, not the parent; the view
    // is added by hand afterwards, and bind always receives the layout's root.
    View root = inflater.inflate(R.layout.activity_tele_plant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTelePlantBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it naming the first
    // absent view; lookups follow field order, from autoScrollView down to btPause.
    missingId: {
      id = R.id.autoScrollView;
      AutoScrollView autoScrollView = rootView.findViewById(id);
      if (autoScrollView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      HighlightTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.llControls;
      LinearLayout llControls = rootView.findViewById(id);
      if (llControls == null) {
        break missingId;
      }

      id = R.id.btnBack;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnOrientation;
      TextView btnOrientation = rootView.findViewById(id);
      if (btnOrientation == null) {
        break missingId;
      }

      id = R.id.btnMirror;
      TextView btnMirror = rootView.findViewById(id);
      if (btnMirror == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      TextView btnSetting = rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btnAddDialogs;
      TextView btnAddDialogs = rootView.findViewById(id);
      if (btnAddDialogs == null) {
        break missingId;
      }

      id = R.id.btnSwitch;
      TextView btnSwitch = rootView.findViewById(id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.llStart;
      LinearLayout llStart = rootView.findViewById(id);
      if (llStart == null) {
        break missingId;
      }

      id = R.id.tvStartText;
      TextView tvStartText = rootView.findViewById(id);
      if (tvStartText == null) {
        break missingId;
      }

      id = R.id.btPause;
      ImageView btPause = rootView.findViewById(id);
      if (btPause == null) {
        break missingId;
      }

      // Succeeds only when the inflated root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityTelePlantBinding((FrameLayout) rootView, autoScrollView, tvContent, llControls, btnBack, btnOrientation, btnMirror, btnSetting, btnAddDialogs, btnSwitch, llStart, tvStartText, btPause);
    }
    // For example, a layout without btnMirror produces a message ending in the resource name of
    // btnMirror, in package:id/btnMirror form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
