/*
 * Views of YearEndVideoScriptActivity (activity_year_end_video_script): the ones the screen binds.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.qj.aicze.widget.ChineseNumberEditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * bind checks all seven views before constructing, so a returned instance has no null fields. The
 * constructor just stores what bind found.
 */
public final class ActivityYearEndVideoScriptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clearButton;

  @NonNull
  public final TextView countText;

  /**
   * The two RecyclerViews, durationRecycler and sceneRecycler, are exposed without adapters.
   * Filling them is left to the caller.
   */
  @NonNull
  public final RecyclerView durationRecycler;

  @NonNull
  public final TextView generateButton;

  @NonNull
  public final RecyclerView sceneRecycler;

  @NonNull
  public final TitleTextBarBinding titleBar;

  /**
   * topicInput is typed as the custom ChineseNumberEditText, so a view with this id of another
   * class makes bind throw a ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final ChineseNumberEditText topicInput;

  private ActivityYearEndVideoScriptBinding(@NonNull LinearLayout rootView, @NonNull TextView clearButton, @NonNull TextView countText, @NonNull RecyclerView durationRecycler, @NonNull TextView generateButton, @NonNull RecyclerView sceneRecycler, @NonNull TitleTextBarBinding titleBar, @NonNull ChineseNumberEditText topicInput) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.countText = countText;
    this.durationRecycler = durationRecycler;
    this.generateButton = generateButton;
    this.sceneRecycler = sceneRecycler;
    this.titleBar = titleBar;
    this.topicInput = topicInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYearEndVideoScriptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYearEndVideoScriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_year_end_video_script, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYearEndVideoScriptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow alphabetical order: clearButton, countText, durationRecycler,
      // generateButton, sceneRecycler, titleBar, topicInput. Each sets id first, so a break
      // reports the first missing one. For example, with both sceneRecycler and topicInput absent,
      // the message names sceneRecycler.
      id = R.id.clearButton;
      TextView clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.durationRecycler;
      RecyclerView durationRecycler = rootView.findViewById(id);
      if (durationRecycler == null) {
        break missingId;
      }

      id = R.id.generateButton;
      TextView generateButton = rootView.findViewById(id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.sceneRecycler;
      RecyclerView sceneRecycler = rootView.findViewById(id);
      if (sceneRecycler == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The title view is wrapped as soon as it passes its null check, before topicInput is looked
      // up, so this bind call runs even when topicInput is missing.
      TitleTextBarBinding titleBarBinding = TitleTextBarBinding.bind(titleBar);

      id = R.id.topicInput;
      ChineseNumberEditText topicInput = rootView.findViewById(id);
      if (topicInput == null) {
        break missingId;
      }

      // Arguments are passed in constructor order, with the wrapped titleBarBinding in place of
      // the raw title view. The cast throws a ClassCastException unless the root is a
      // LinearLayout.
      return new ActivityYearEndVideoScriptBinding((LinearLayout) rootView, clearButton, countText, durationRecycler, generateButton, sceneRecycler, titleBarBinding, topicInput);
    }
    // getResourceName turns the stored id into its full package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
