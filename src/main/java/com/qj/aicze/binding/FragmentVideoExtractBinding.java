/*
 * Views of VideoExtractFragment (fragment_video_extract): the video picking row and the title of
 * the picked video.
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

/**
 * Wraps the video-extract fragment's root with two required views. bind checks both before
 * construction, so neither field can be null.
 */
public final class FragmentVideoExtractBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mVideoLl;

  @NonNull
  public final TextView mAudioTitleTv;

  /**
   * Private constructor; it is reached only from bind, after both views have passed their null
   * checks.
   */
  private FragmentVideoExtractBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mVideoLl,
      @NonNull TextView mAudioTitleTv) {
    this.rootView = rootView;
    this.mVideoLl = mVideoLl;
    this.mAudioTitleTv = mAudioTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoExtractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoExtractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_extract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoExtractBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, and id is updated before each one. If m_video_ll is missing, the
    // loop stops there and the error names m_video_ll, even if m_audio_title_tv is missing too.
    missingId: {
      id = R.id.m_video_ll;
      LinearLayout mVideoLl = rootView.findViewById(id);
      if (mVideoLl == null) {
        break missingId;
      }

      // This lookup is reached only after m_video_ll was found.
      id = R.id.m_audio_title_tv;
      TextView mAudioTitleTv = rootView.findViewById(id);
      if (mAudioTitleTv == null) {
        break missingId;
      }

      return new FragmentVideoExtractBinding((LinearLayout) rootView, mVideoLl, mAudioTitleTv);
    }
    // For example, if only m_audio_title_tv is absent, id still holds R.id.m_audio_title_tv here,
    // and the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
