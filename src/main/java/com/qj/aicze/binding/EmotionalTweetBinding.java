/*
 * Views of EmotionalTweetActivity (activity_emotional_tweet): the ones the screen binds.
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
 * Binds the views of activity_emotional_tweet with a check on each one. A binding that exists has
 * all nineteen fields non-null, because bind throws otherwise.
 */
public final class EmotionalTweetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aiCopyButton;

  @NonNull
  public final TextView anchorText;

  @NonNull
  public final TextView bgSettingButton;

  @NonNull
  public final TextView bgmButton;

  @NonNull
  public final TextView bgmText;

  @NonNull
  public final TextView clearButton;

  @NonNull
  public final RecyclerView copySampleRecycler;

  @NonNull
  public final TextView dubbingButton;

  @NonNull
  public final TextView generateButton;

  @NonNull
  public final ChineseNumberEditText inputEdit;

  @NonNull
  public final RecyclerView mainRecycler;

  @NonNull
  public final TextView ratioText;

  @NonNull
  public final TextView sampleListButton;

  @NonNull
  public final TextView srtValueText;

  @NonNull
  public final RecyclerView tabRecycler;

  @NonNull
  public final TextView textEditorButton;

  @NonNull
  public final TitleTextBarBinding titleBar;

  @NonNull
  public final TextView videoSettingButton;

  @NonNull
  public final TextView wordCountText;

  /**
   * Reached only from bind's last statement, once every lookup has succeeded. The arguments are
   * positional, so changing a parameter's place means changing that call as well.
   */
  private EmotionalTweetBinding(@NonNull LinearLayout rootView, @NonNull TextView aiCopyButton, @NonNull TextView anchorText, @NonNull TextView bgSettingButton, @NonNull TextView bgmButton, @NonNull TextView bgmText, @NonNull TextView clearButton, @NonNull RecyclerView copySampleRecycler, @NonNull TextView dubbingButton, @NonNull TextView generateButton, @NonNull ChineseNumberEditText inputEdit, @NonNull RecyclerView mainRecycler, @NonNull TextView ratioText, @NonNull TextView sampleListButton, @NonNull TextView srtValueText, @NonNull RecyclerView tabRecycler, @NonNull TextView textEditorButton, @NonNull TitleTextBarBinding titleBar, @NonNull TextView videoSettingButton, @NonNull TextView wordCountText) {
    this.rootView = rootView;
    this.aiCopyButton = aiCopyButton;
    this.anchorText = anchorText;
    this.bgSettingButton = bgSettingButton;
    this.bgmButton = bgmButton;
    this.bgmText = bgmText;
    this.clearButton = clearButton;
    this.copySampleRecycler = copySampleRecycler;
    this.dubbingButton = dubbingButton;
    this.generateButton = generateButton;
    this.inputEdit = inputEdit;
    this.mainRecycler = mainRecycler;
    this.ratioText = ratioText;
    this.sampleListButton = sampleListButton;
    this.srtValueText = srtValueText;
    this.tabRecycler = tabRecycler;
    this.textEditorButton = textEditorButton;
    this.titleBar = titleBar;
    this.videoSettingButton = videoSettingButton;
    this.wordCountText = wordCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmotionalTweetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmotionalTweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only its layout params here. The inflated view stays detached unless the
    // next step attaches it.
    View root = inflater.inflate(R.layout.activity_emotional_tweet, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmotionalTweetBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so that after a break it still points at the missing view for
    // the message built below.
    int id;
    // A labeled block with no loop: any break jumps straight past the successful return to the
    // error path.
    missingId: {
      // Views are checked in this order, and the first one missing wins. For example, if both
      // bgmText and wordCountText are absent, the break happens at bgmText with id set to
      // R.id.bgmText, and wordCountText is never searched for.
      id = R.id.aiCopyButton;
      TextView aiCopyButton = rootView.findViewById(id);
      if (aiCopyButton == null) {
        break missingId;
      }

      id = R.id.anchorText;
      TextView anchorText = rootView.findViewById(id);
      if (anchorText == null) {
        break missingId;
      }

      id = R.id.bgSettingButton;
      TextView bgSettingButton = rootView.findViewById(id);
      if (bgSettingButton == null) {
        break missingId;
      }

      id = R.id.bgmButton;
      TextView bgmButton = rootView.findViewById(id);
      if (bgmButton == null) {
        break missingId;
      }

      id = R.id.bgmText;
      TextView bgmText = rootView.findViewById(id);
      if (bgmText == null) {
        break missingId;
      }

      id = R.id.clearButton;
      TextView clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.copySampleRecycler;
      RecyclerView copySampleRecycler = rootView.findViewById(id);
      if (copySampleRecycler == null) {
        break missingId;
      }

      id = R.id.dubbingButton;
      TextView dubbingButton = rootView.findViewById(id);
      if (dubbingButton == null) {
        break missingId;
      }

      id = R.id.generateButton;
      TextView generateButton = rootView.findViewById(id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.inputEdit;
      // inputEdit is found by id and cast to ChineseNumberEditText, so the view under that id must
      // be of that class.
      ChineseNumberEditText inputEdit = rootView.findViewById(id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.mainRecycler;
      RecyclerView mainRecycler = rootView.findViewById(id);
      if (mainRecycler == null) {
        break missingId;
      }

      id = R.id.ratioText;
      TextView ratioText = rootView.findViewById(id);
      if (ratioText == null) {
        break missingId;
      }

      id = R.id.sampleListButton;
      TextView sampleListButton = rootView.findViewById(id);
      if (sampleListButton == null) {
        break missingId;
      }

      id = R.id.srtValueText;
      TextView srtValueText = rootView.findViewById(id);
      if (srtValueText == null) {
        break missingId;
      }

      id = R.id.tabRecycler;
      RecyclerView tabRecycler = rootView.findViewById(id);
      if (tabRecycler == null) {
        break missingId;
      }

      id = R.id.textEditorButton;
      TextView textEditorButton = rootView.findViewById(id);
      if (textEditorButton == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The included title bar is checked only at its root. TitleTextBarBinding.bind then takes
      // care of its inner views.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is bound before videoSettingButton and wordCountText are checked. If either
      // of those is missing, this nested binding is built and then dropped when the exception is
      // thrown.
      TitleTextBarBinding titleBarBinding = TitleTextBarBinding.bind(titleBar);

      id = R.id.videoSettingButton;
      TextView videoSettingButton = rootView.findViewById(id);
      if (videoSettingButton == null) {
        break missingId;
      }

      id = R.id.wordCountText;
      TextView wordCountText = rootView.findViewById(id);
      if (wordCountText == null) {
        break missingId;
      }

      // All lookups succeeded to get here. The root cast still requires a LinearLayout, so a
      // layout with a different root type fails with ClassCastException rather than the
      // missing-view error.
      return new EmotionalTweetBinding((LinearLayout) rootView, aiCopyButton, anchorText, bgSettingButton, bgmButton, bgmText, clearButton, copySampleRecycler, dubbingButton, generateButton, inputEdit, mainRecycler, ratioText, sampleListButton, srtValueText, tabRecycler, textEditorButton, titleBarBinding, videoSettingButton, wordCountText);
    }
    // getResourceName gives the full name of the failed id, so the message identifies the view by
    // name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, shows a mismatched layout at once, instead of leaving a null to
    // surface later in the screen's code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
