/*
 * Views of SzrActivity (activity_szr): the ones the screen binds.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.video.SampleCoverVideo;

/**
 * Binds the two buttons and the SampleCoverVideo player of an inflated activity_szr tree. bind
 * checks each in turn and throws, naming the first absent id, so no field of a built instance is
 * null. inflate builds the tree and hands its root to bind.
 */
public final class SzrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView continueButton;

  /**
   * Typed as the SampleCoverVideo view class, so the layout entry with this id must be of that
   * class or the lookup's cast fails.
   */
  @NonNull
  public final SampleCoverVideo videoView;

  private SzrBinding(@NonNull LinearLayout rootView, @NonNull TextView closeButton, @NonNull TextView continueButton, @NonNull SampleCoverVideo videoView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SzrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SzrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_szr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SzrBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means a required view was absent, and id then names it. With
    // continueButton missing, closeButton resolves, id becomes R.id.continueButton, and the null
    // check breaks.
    missingId: {
      id = R.id.closeButton;
      TextView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.continueButton;
      TextView continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.videoView;
      SampleCoverVideo videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // All three lookups have passed; the root is cast to LinearLayout and must be one.
      return new SzrBinding((LinearLayout) rootView, closeButton, continueButton, videoView);
    }
    // Converts the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
