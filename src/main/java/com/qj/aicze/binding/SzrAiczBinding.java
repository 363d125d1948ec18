/*
 * Views of SzrAiczActivity (activity_szr_aicz): the ones the screen binds.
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
 * Binds the root of an inflated activity_szr_aicz tree to five typed members: three TextViews, a
 * list and a nested title-bar binding. bind fetches them in a fixed order and throws at the first
 * missing one, naming its resource, so every field of a returned instance is non-null. inflate
 * builds the tree and delegates to bind.
 */
public final class SzrAiczBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView extraEdit;

  @NonNull
  public final TextView generateButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A binding over the included title bar, built from the view with id titleBar.
   */
  @NonNull
  public final TitleTextBarBinding titleBar;

  @NonNull
  public final TextView topicEdit;

  private SzrAiczBinding(@NonNull LinearLayout rootView, @NonNull TextView extraEdit, @NonNull TextView generateButton, @NonNull RecyclerView recyclerView, @NonNull TitleTextBarBinding titleBar, @NonNull TextView topicEdit) {
    this.rootView = rootView;
    this.extraEdit = extraEdit;
    this.generateButton = generateButton;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.topicEdit = topicEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SzrAiczBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SzrAiczBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_szr_aicz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SzrAiczBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check below skips the return and falls through to the error code, with id
    // still holding the failed lookup. For example, with recyclerView absent the message names
    // recyclerView, and the views after it are never looked up.
    missingId: {
      id = R.id.extraEdit;
      TextView extraEdit = rootView.findViewById(id);
      if (extraEdit == null) {
        break missingId;
      }

      id = R.id.generateButton;
      TextView generateButton = rootView.findViewById(id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Built before topicEdit is checked, so a missing topicEdit still throws after the title bar
      // binding has been made.
      TitleTextBarBinding titleBarBinding = TitleTextBarBinding.bind(titleBar);

      id = R.id.topicEdit;
      TextView topicEdit = rootView.findViewById(id);
      if (topicEdit == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new SzrAiczBinding((LinearLayout) rootView, extraEdit, generateButton, recyclerView, titleBarBinding, topicEdit);
    }
    // Resolves the id to its package:type/entry name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
