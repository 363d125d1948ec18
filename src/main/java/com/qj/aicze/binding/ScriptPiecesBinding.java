/*
 * Views of ScriptPiecesActivity (activity_script_pieces): the ones the screen binds.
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
 * Wraps an inflated activity_script_pieces tree and exposes sixteen of its views as typed final
 * fields, plus a nested binding for the title bar. A caller either calls inflate, which builds the
 * tree and passes its root to bind, or passes an existing root straight to bind. bind looks each
 * view up in a fixed order, stops at the first one that is absent, and throws with that view's
 * resource name. A returned binding therefore never holds a null field.
 */
public final class ScriptPiecesBinding implements ViewBinding {
  /**
   * The root of the tree, cast to LinearLayout in bind; getRoot returns it so the caller can place
   * the whole tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aiGenerateTv;

  @NonNull
  public final LinearLayout anchorLl;

  @NonNull
  public final TextView anchorText;

  @NonNull
  public final LinearLayout audioLl;

  @NonNull
  public final TextView bgmText;

  @NonNull
  public final TextView delTv;

  @NonNull
  public final LinearLayout dubbingPaceLl;

  @NonNull
  public final RecyclerView durationRecycler;

  @NonNull
  public final RecyclerView exampleRecycler;

  @NonNull
  public final TextView exampleView;

  @NonNull
  public final ChineseNumberEditText inputEditText;

  @NonNull
  public final RecyclerView materialRecycler;

  @NonNull
  public final TextView placeholderText;

  @NonNull
  public final TextView ratioText;

  @NonNull
  public final TextView srtText;

  /**
   * Not a view but a binding over the included title bar, built in bind from the view with id
   * titleBar.
   */
  @NonNull
  public final TitleTextBarBinding titleBar;

  @NonNull
  public final TextView wordCountText;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private ScriptPiecesBinding(@NonNull LinearLayout rootView, @NonNull TextView aiGenerateTv, @NonNull LinearLayout anchorLl, @NonNull TextView anchorText, @NonNull LinearLayout audioLl, @NonNull TextView bgmText, @NonNull TextView delTv, @NonNull LinearLayout dubbingPaceLl, @NonNull RecyclerView durationRecycler, @NonNull RecyclerView exampleRecycler, @NonNull TextView exampleView, @NonNull ChineseNumberEditText inputEditText, @NonNull RecyclerView materialRecycler, @NonNull TextView placeholderText, @NonNull TextView ratioText, @NonNull TextView srtText, @NonNull TitleTextBarBinding titleBar, @NonNull TextView wordCountText) {
    this.rootView = rootView;
    this.aiGenerateTv = aiGenerateTv;
    this.anchorLl = anchorLl;
    this.anchorText = anchorText;
    this.audioLl = audioLl;
    this.bgmText = bgmText;
    this.delTv = delTv;
    this.dubbingPaceLl = dubbingPaceLl;
    this.durationRecycler = durationRecycler;
    this.exampleRecycler = exampleRecycler;
    this.exampleView = exampleView;
    this.inputEditText = inputEditText;
    this.materialRecycler = materialRecycler;
    this.placeholderText = placeholderText;
    this.ratioText = ratioText;
    this.srtText = srtText;
    this.titleBar = titleBar;
    this.wordCountText = wordCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScriptPiecesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScriptPiecesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With a non-null parent it still uses the parent
    // to build the root's layout params, and the next lines attach the root when asked. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_script_pieces, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScriptPiecesBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Each break leaves this labeled block early, and reaching its end without the return means a
    // required view is missing. For example, if anchor_ll is absent, the first lookup succeeds, id
    // becomes R.id.anchor_ll, findViewById returns null, and control jumps to the error code below
    // with that id.
    missingId: {
      id = R.id.ai_generate_tv;
      TextView aiGenerateTv = rootView.findViewById(id);
      if (aiGenerateTv == null) {
        break missingId;
      }

      id = R.id.anchor_ll;
      LinearLayout anchorLl = rootView.findViewById(id);
      if (anchorLl == null) {
        break missingId;
      }

      id = R.id.anchor_text;
      TextView anchorText = rootView.findViewById(id);
      if (anchorText == null) {
        break missingId;
      }

      id = R.id.audio_ll;
      LinearLayout audioLl = rootView.findViewById(id);
      if (audioLl == null) {
        break missingId;
      }

      id = R.id.bgm_text;
      TextView bgmText = rootView.findViewById(id);
      if (bgmText == null) {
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

      id = R.id.duration_recycler;
      RecyclerView durationRecycler = rootView.findViewById(id);
      if (durationRecycler == null) {
        break missingId;
      }

      id = R.id.example_recycler;
      RecyclerView exampleRecycler = rootView.findViewById(id);
      if (exampleRecycler == null) {
        break missingId;
      }

      id = R.id.example_view;
      TextView exampleView = rootView.findViewById(id);
      if (exampleView == null) {
        break missingId;
      }

      id = R.id.input_edit_text;
      ChineseNumberEditText inputEditText = rootView.findViewById(id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.material_recycler;
      RecyclerView materialRecycler = rootView.findViewById(id);
      if (materialRecycler == null) {
        break missingId;
      }

      id = R.id.placeholder_text;
      TextView placeholderText = rootView.findViewById(id);
      if (placeholderText == null) {
        break missingId;
      }

      id = R.id.ratio_text;
      TextView ratioText = rootView.findViewById(id);
      if (ratioText == null) {
        break missingId;
      }

      id = R.id.srt_text;
      TextView srtText = rootView.findViewById(id);
      if (srtText == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Looked up as a plain View because the title bar's own child views are reached through
      // TitleTextBarBinding.bind, not through this class.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      TitleTextBarBinding titleBarBinding = TitleTextBarBinding.bind(titleBar);

      id = R.id.word_count_text;
      TextView wordCountText = rootView.findViewById(id);
      if (wordCountText == null) {
        break missingId;
      }

      // Reached only once all seventeen lookups have succeeded; the cast throws a
      // ClassCastException if the given root is not a LinearLayout.
      return new ScriptPiecesBinding((LinearLayout) rootView, aiGenerateTv, anchorLl, anchorText, audioLl, bgmText, delTv, dubbingPaceLl, durationRecycler, exampleRecycler, exampleView, inputEditText, materialRecycler, placeholderText, ratioText, srtText, titleBarBinding, wordCountText);
    }
    // Turns the numeric id into its full package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
