/*
 * Views of YearEndVideoGenerationActivity (activity_year_end_video): the ones the screen binds.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.widget.ChineseNumberEditText;

public final class YearEndVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView anchorNameText;

  @NonNull
  public final TextView bgmButton;

  @NonNull
  public final TextView bgmNameText;

  @NonNull
  public final TextView clearButton;

  /**
   * The field's type is ChineseNumberEditText. If the view under contentEdit has another class,
   * assigning findViewById's result throws ClassCastException in bind, not the missing-view
   * exception.
   */
  @NonNull
  public final ChineseNumberEditText contentEdit;

  @NonNull
  public final RecyclerView copySampleRecycler;

  @NonNull
  public final TextView dubbingButton;

  @NonNull
  public final RecyclerView durationRecycler;

  @NonNull
  public final TextView generateButton;

  @NonNull
  public final RecyclerView materialRecycler;

  @NonNull
  public final TextView ratioButton;

  @NonNull
  public final TextView ratioText;

  @NonNull
  public final TextView settingButton;

  @NonNull
  public final TextView subtitleSizeText;

  @NonNull
  public final TextView textCountText;

  /**
   * Holds the binding made from the titleBar view, so its inner views are reached through this
   * object.
   */
  @NonNull
  public final TitleTextBarBinding titleBar;

  @NonNull
  public final EditText titleEdit;

  @NonNull
  public final RecyclerView typeRecycler;

  /**
   * Private, and called only by bind after all eighteen lookups have been checked, so each
   * argument is stored unchanged.
   */
  private YearEndVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView anchorNameText, @NonNull TextView bgmButton, @NonNull TextView bgmNameText, @NonNull TextView clearButton, @NonNull ChineseNumberEditText contentEdit, @NonNull RecyclerView copySampleRecycler, @NonNull TextView dubbingButton, @NonNull RecyclerView durationRecycler, @NonNull TextView generateButton, @NonNull RecyclerView materialRecycler, @NonNull TextView ratioButton, @NonNull TextView ratioText, @NonNull TextView settingButton, @NonNull TextView subtitleSizeText, @NonNull TextView textCountText, @NonNull TitleTextBarBinding titleBar, @NonNull EditText titleEdit, @NonNull RecyclerView typeRecycler) {
    this.rootView = rootView;
    this.anchorNameText = anchorNameText;
    this.bgmButton = bgmButton;
    this.bgmNameText = bgmNameText;
    this.clearButton = clearButton;
    this.contentEdit = contentEdit;
    this.copySampleRecycler = copySampleRecycler;
    this.dubbingButton = dubbingButton;
    this.durationRecycler = durationRecycler;
    this.generateButton = generateButton;
    this.materialRecycler = materialRecycler;
    this.ratioButton = ratioButton;
    this.ratioText = ratioText;
    this.settingButton = settingButton;
    this.subtitleSizeText = subtitleSizeText;
    this.textCountText = textCountText;
    this.titleBar = titleBar;
    this.titleEdit = titleEdit;
    this.typeRecycler = typeRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YearEndVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YearEndVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned root stays the layout's own root. The flag only
    // triggers addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_year_end_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YearEndVideoBinding bind(@NonNull View rootView) {
    // Holds the resource id of the current lookup. Each step sets it first, so at the throw it
    // identifies the view that was not found.
    int id;
    // Each missing view breaks straight out of this block. Checks run in the order written, from
    // anchorNameText to typeRecycler, so if both bgmButton and ratioText are absent, the error
    // names bgmButton. Only when every lookup succeeds is the return inside reached.
    missingId: {
      id = R.id.anchorNameText;
      TextView anchorNameText = rootView.findViewById(id);
      if (anchorNameText == null) {
        break missingId;
      }

      id = R.id.bgmButton;
      TextView bgmButton = rootView.findViewById(id);
      if (bgmButton == null) {
        break missingId;
      }

      id = R.id.bgmNameText;
      TextView bgmNameText = rootView.findViewById(id);
      if (bgmNameText == null) {
        break missingId;
      }

      id = R.id.clearButton;
      TextView clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.contentEdit;
      // Like the other lookups, this relies on findViewById's generic result being assigned to the
      // declared type; a view of a different class here fails the cast before the null check.
      ChineseNumberEditText contentEdit = rootView.findViewById(id);
      if (contentEdit == null) {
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

      id = R.id.materialRecycler;
      RecyclerView materialRecycler = rootView.findViewById(id);
      if (materialRecycler == null) {
        break missingId;
      }

      id = R.id.ratioButton;
      TextView ratioButton = rootView.findViewById(id);
      if (ratioButton == null) {
        break missingId;
      }

      id = R.id.ratioText;
      TextView ratioText = rootView.findViewById(id);
      if (ratioText == null) {
        break missingId;
      }

      id = R.id.settingButton;
      TextView settingButton = rootView.findViewById(id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.subtitleSizeText;
      TextView subtitleSizeText = rootView.findViewById(id);
      if (subtitleSizeText == null) {
        break missingId;
      }

      id = R.id.textCountText;
      TextView textCountText = rootView.findViewById(id);
      if (textCountText == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Looked up as a plain View and checked for null before it is handed to
      // TitleTextBarBinding.bind. A missing titleBar is therefore reported by name like any other
      // view.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The binding built here, not the raw view, is what the constructor receives for the
      // titleBar field.
      TitleTextBarBinding titleBarBinding = TitleTextBarBinding.bind(titleBar);

      id = R.id.titleEdit;
      EditText titleEdit = rootView.findViewById(id);
      if (titleEdit == null) {
        break missingId;
      }

      id = R.id.typeRecycler;
      RecyclerView typeRecycler = rootView.findViewById(id);
      if (typeRecycler == null) {
        break missingId;
      }

      // Reached only with all eighteen references non-null. The root must still be a LinearLayout,
      // or this cast throws.
      return new YearEndVideoBinding((LinearLayout) rootView, anchorNameText, bgmButton, bgmNameText, clearButton, contentEdit, copySampleRecycler, dubbingButton, durationRecycler, generateButton, materialRecycler, ratioButton, ratioText, settingButton, subtitleSizeText, textCountText, titleBarBinding, titleEdit, typeRecycler);
    }
    // Converts the failing id into its full resource name, such as "<package>:id/titleEdit" when
    // titleEdit is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException whose message ends with that resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
