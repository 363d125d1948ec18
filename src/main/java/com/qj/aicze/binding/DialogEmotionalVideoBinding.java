/*
 * Binds a dialog layout whose root is a LinearLayout, resolving five required children, among them
 * a SampleCoverVideo, a ConstraintLayout and a CardView, into final fields. Both inflate overloads
 * delegate to bind, which fails fast with a NullPointerException naming the first absent id, so a
 * returned binding always has every field set.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;
import com.qj.aicze.video.SampleCoverVideo;

public final class DialogEmotionalVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout dialogRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SampleCoverVideo videoView;

  /**
   * Only bind calls this, and only after every lookup succeeded.
   */
  private DialogEmotionalVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnPlay,
      @NonNull CardView cardView, @NonNull ConstraintLayout dialogRoot,
      @NonNull ImageView ivClose, @NonNull SampleCoverVideo videoView) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.cardView = cardView;
    this.dialogRoot = dialogRoot;
    this.ivClose = ivClose;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmotionalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmotionalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the root view, not parent, is returned; attaching
    // happens separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_emotional_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmotionalVideoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow field order from btnPlay to videoView; if, for example, cardView is absent,
      // the block exits with id equal to R.id.cardView and dialogRoot is never searched.
      id = R.id.btnPlay;
      ImageView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.dialogRoot;
      ConstraintLayout dialogRoot = rootView.findViewById(id);
      if (dialogRoot == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.videoView;
      SampleCoverVideo videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root is not a LinearLayout.
      return new DialogEmotionalVideoBinding((LinearLayout) rootView, btnPlay, cardView, dialogRoot,
          ivClose, videoView);
    }
    // getResourceName turns the saved numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
