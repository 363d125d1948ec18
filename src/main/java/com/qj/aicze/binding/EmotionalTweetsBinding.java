/*
 * Views of EmotionalTweetsActivity (activity_emotional_tweets): the ones the screen binds.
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
import com.qj.aicze.widget.ChineseNumberEditText;

/**
 * Binds the views of activity_emotional_tweets with a check on each. The fields are all non-null
 * once bind returns.
 */
public final class EmotionalTweetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout anchorLl;

  @NonNull
  public final LinearLayout audioLl;

  @NonNull
  public final TextView delTv;

  @NonNull
  public final LinearLayout dubbingPaceLl;

  @NonNull
  public final ChineseNumberEditText etInput;

  @NonNull
  public final TitleTextBarBinding includeTitle;

  @NonNull
  public final RecyclerView rvCopySample;

  @NonNull
  public final RecyclerView rvDuration;

  @NonNull
  public final RecyclerView rvMaterial;

  @NonNull
  public final TextView tvAnchor;

  @NonNull
  public final TextView tvBgm;

  @NonNull
  public final TextView tvEmptyHint;

  @NonNull
  public final TextView tvExampleHint;

  @NonNull
  public final TextView tvSrt;

  @NonNull
  public final TextView tvVideoRatio;

  @NonNull
  public final TextView tvWordCount;

  @NonNull
  public final LinearLayout videoLl;

  /**
   * Called only at the end of bind, with each view already confirmed present. includeTitle is the
   * nested binding, not the raw view.
   */
  private EmotionalTweetsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout anchorLl, @NonNull LinearLayout audioLl, @NonNull TextView delTv, @NonNull LinearLayout dubbingPaceLl, @NonNull ChineseNumberEditText etInput, @NonNull TitleTextBarBinding includeTitle, @NonNull RecyclerView rvCopySample, @NonNull RecyclerView rvDuration, @NonNull RecyclerView rvMaterial, @NonNull TextView tvAnchor, @NonNull TextView tvBgm, @NonNull TextView tvEmptyHint, @NonNull TextView tvExampleHint, @NonNull TextView tvSrt, @NonNull TextView tvVideoRatio, @NonNull TextView tvWordCount, @NonNull LinearLayout videoLl) {
    this.rootView = rootView;
    this.anchorLl = anchorLl;
    this.audioLl = audioLl;
    this.delTv = delTv;
    this.dubbingPaceLl = dubbingPaceLl;
    this.etInput = etInput;
    this.includeTitle = includeTitle;
    this.rvCopySample = rvCopySample;
    this.rvDuration = rvDuration;
    this.rvMaterial = rvMaterial;
    this.tvAnchor = tvAnchor;
    this.tvBgm = tvBgm;
    this.tvEmptyHint = tvEmptyHint;
    this.tvExampleHint = tvExampleHint;
    this.tvSrt = tvSrt;
    this.tvVideoRatio = tvVideoRatio;
    this.tvWordCount = tvWordCount;
    this.videoLl = videoLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmotionalTweetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmotionalTweetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params during inflation. Attaching is a separate, explicit
    // step below.
    View root = inflater.inflate(R.layout.activity_emotional_tweets, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmotionalTweetsBinding bind(@NonNull View rootView) {
    // After a break, id still names the view whose lookup returned null, because it is assigned
    // before each search.
    int id;
    // Every failed check breaks out of this block. Only the return at its end leaves successfully,
    // so the throw after it runs only on failure.
    missingId: {
      // Views are checked in the listed order, and the first absent one ends the search. For
      // example, if only tv_srt is missing, the ten lookups before it succeed, and the message
      // names tv_srt.
      id = R.id.anchor_ll;
      LinearLayout anchorLl = rootView.findViewById(id);
      if (anchorLl == null) {
        break missingId;
      }

      id = R.id.audio_ll;
      LinearLayout audioLl = rootView.findViewById(id);
      if (audioLl == null) {
        break missingId;
      }

      id = R.id.del_tv;
      TextView delTv = rootView.findViewById(id);
      if (delTv == null) {
        break missingId;
      }

      id = R.id.dubbing_pace_ll;
      LinearLayout dubbingPaceLl = rootView.findViewById(id);
      if (dubbingPaceLl == null) {
        break missingId;
      }

      // The field etInput is filled from the view with id et, and that view must be a
      // ChineseNumberEditText for the cast to succeed.
      id = R.id.et;
      ChineseNumberEditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.include_title;
      // Only the include's root is checked for null here; its inner views are bound by
      // TitleTextBarBinding.bind.
      View includeTitle = rootView.findViewById(id);
      if (includeTitle == null) {
        break missingId;
      }
      // The nested binding is built at this point, so any later missing view means it is discarded
      // when the exception is thrown.
      TitleTextBarBinding includeTitleBinding = TitleTextBarBinding.bind(includeTitle);

      id = R.id.rv_copy_sample;
      RecyclerView rvCopySample = rootView.findViewById(id);
      if (rvCopySample == null) {
        break missingId;
      }

      id = R.id.rv_duration;
      RecyclerView rvDuration = rootView.findViewById(id);
      if (rvDuration == null) {
        break missingId;
      }

      id = R.id.rv_material;
      RecyclerView rvMaterial = rootView.findViewById(id);
      if (rvMaterial == null) {
        break missingId;
      }

      id = R.id.tv_anchor;
      TextView tvAnchor = rootView.findViewById(id);
      if (tvAnchor == null) {
        break missingId;
      }

      id = R.id.tv_bgm;
      TextView tvBgm = rootView.findViewById(id);
      if (tvBgm == null) {
        break missingId;
      }

      id = R.id.tv_empty_hint;
      TextView tvEmptyHint = rootView.findViewById(id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      id = R.id.tv_example_hint;
      TextView tvExampleHint = rootView.findViewById(id);
      if (tvExampleHint == null) {
        break missingId;
      }

      id = R.id.tv_srt;
      TextView tvSrt = rootView.findViewById(id);
      if (tvSrt == null) {
        break missingId;
      }

      id = R.id.tv_video_ratio;
      TextView tvVideoRatio = rootView.findViewById(id);
      if (tvVideoRatio == null) {
        break missingId;
      }

      id = R.id.tv_word_count;
      TextView tvWordCount = rootView.findViewById(id);
      if (tvWordCount == null) {
        break missingId;
      }

      id = R.id.video_ll;
      LinearLayout videoLl = rootView.findViewById(id);
      if (videoLl == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The root must also be a LinearLayout, or
      // the cast throws ClassCastException.
      return new EmotionalTweetsBinding((LinearLayout) rootView, anchorLl, audioLl, delTv, dubbingPaceLl, etInput, includeTitleBinding, rvCopySample, rvDuration, rvMaterial, tvAnchor, tvBgm, tvEmptyHint, tvExampleHint, tvSrt, tvVideoRatio, tvWordCount, videoLl);
    }
    // Resolves the saved id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with a NullPointerException that names it, instead of leaving a
    // null field for later code to run into.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
