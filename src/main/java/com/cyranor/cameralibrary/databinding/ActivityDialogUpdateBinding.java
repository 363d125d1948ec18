/*
 * Views of the script editor (activity_dialog_update): title bar with close and save, and the text box.
 */
package com.cyranor.cameralibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Holds the views of activity_dialog_update as fields so callers skip repeated findViewById
 * lookups; every field is non-null because bind throws before this object is built when any view
 * is absent.
 */
public final class ActivityDialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final ScrollView contentView;

  @NonNull
  public final EditText editText;

  /**
   * Private, so instances come only from bind (directly or through inflate), which has already
   * checked every argument.
   */
  private ActivityDialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout titleBar, @NonNull TextView closeButton, @NonNull TextView saveButton, @NonNull ScrollView contentView, @NonNull EditText editText) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.closeButton = closeButton;
    this.saveButton = saveButton;
    this.contentView = contentView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: nothing is attached and no parent layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false even with a parent, so the parent still supplies layout params but
    // the returned view is the layout's own root rather than the parent, which bind needs for its
    // cast.
    View root = inflater.inflate(R.layout.activity_dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so a break leaves id holding the first view not
    // found; the order is fixed, so if both saveButton and editText are absent, saveButton is the
    // one reported.
    missingId: {
      id = R.id.titleBar;
      LinearLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.contentView;
      ScrollView contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDialogUpdateBinding((LinearLayout) rootView, titleBar, closeButton, saveButton, contentView, editText);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
