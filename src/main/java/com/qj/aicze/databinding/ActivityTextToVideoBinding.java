/*
 * Views of TextToVideoActivity (activity_text_to_video): the ones the screen binds.
 */
package com.qj.aicze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.qj.aicze.widget.ChineseNumberEditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.binding.TitleTextBarBinding;

/**
 * Holds the views of activity_text_to_video as typed fields. An instance is made only through
 * bind, which checks every required view before it calls the private constructor, so a caller
 * never gets a partly filled binding. The root view must be a LinearLayout.
 */
public final class ActivityTextToVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final ChineseNumberEditText etContent;

  @NonNull
  public final RelativeLayout rlRatio;

  @NonNull
  public final RelativeLayout rlResolution;

  @NonNull
  public final RecyclerView rvIdeas;

  /**
   * This field holds the binding of the included title bar, not a plain View. bind builds it with
   * TitleTextBarBinding.bind from the view whose id is titleBar.
   */
  @NonNull
  public final TitleTextBarBinding titleBar;

  @NonNull
  public final TextView tvAiText;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvRandomExample;

  @NonNull
  public final TextView tvRatio;

  @NonNull
  public final TextView tvResolution;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each argument is
   * non-null.
   */
  private ActivityTextToVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCreate, @NonNull ChineseNumberEditText etContent, @NonNull RelativeLayout rlRatio, @NonNull RelativeLayout rlResolution, @NonNull RecyclerView rvIdeas, @NonNull TitleTextBarBinding titleBar, @NonNull TextView tvAiText, @NonNull TextView tvClear, @NonNull TextView tvCount, @NonNull TextView tvRandomExample, @NonNull TextView tvRatio, @NonNull TextView tvResolution) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.etContent = etContent;
    this.rlRatio = rlRatio;
    this.rlResolution = rlResolution;
    this.rvIdeas = rvIdeas;
    this.titleBar = titleBar;
    this.tvAiText = tvAiText;
    this.tvClear = tvClear;
    this.tvCount = tvCount;
    this.tvRandomExample = tvRandomExample;
    this.tvRatio = tvRatio;
    this.tvResolution = tvResolution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextToVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextToVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and then adds the root by hand, so the returned
    // root is the layout's own root and not parent. A given parent still supplies layout params.
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_text_to_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextToVideoBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so when a lookup fails the exception after the
    // block can name that id.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below. Only a complete set
    // of views reaches the return.
    missingId: {
      id = R.id.btnCreate;
      TextView btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.etContent;
      ChineseNumberEditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.rlRatio;
      RelativeLayout rlRatio = rootView.findViewById(id);
      if (rlRatio == null) {
        break missingId;
      }

      id = R.id.rlResolution;
      RelativeLayout rlResolution = rootView.findViewById(id);
      if (rlResolution == null) {
        break missingId;
      }

      id = R.id.rvIdeas;
      RecyclerView rvIdeas = rootView.findViewById(id);
      if (rvIdeas == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The title bar is found as a plain View and wrapped by TitleTextBarBinding.bind. An absent
      // include fails here, and the checks on the views inside it are left to that bind.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      TitleTextBarBinding titleBarBinding = TitleTextBarBinding.bind(titleBar);

      id = R.id.tvAiText;
      TextView tvAiText = rootView.findViewById(id);
      if (tvAiText == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvRandomExample;
      TextView tvRandomExample = rootView.findViewById(id);
      if (tvRandomExample == null) {
        break missingId;
      }

      id = R.id.tvRatio;
      TextView tvRatio = rootView.findViewById(id);
      if (tvRatio == null) {
        break missingId;
      }

      id = R.id.tvResolution;
      TextView tvResolution = rootView.findViewById(id);
      if (tvResolution == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout. All lookups run
      // before it, so a root of the wrong type that holds every id fails only here.
      return new ActivityTextToVideoBinding((LinearLayout) rootView, btnCreate, etContent, rlRatio, rlResolution, rvIdeas, titleBarBinding, tvAiText, tvClear, tvCount, tvRandomExample, tvRatio, tvResolution);
    }
    // getResourceName turns the int id into its package:type/name form. For example, an absent
    // tvCount gives a message that ends in id/tvCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
