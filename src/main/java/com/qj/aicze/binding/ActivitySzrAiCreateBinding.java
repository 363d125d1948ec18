/*
 * Views of SzrAiCreateActivity (activity_szr_ai_create): the ones the screen binds.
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
 * Instances come only from bind, which requires nine child views, three of them RecyclerViews. The
 * first one absent makes bind throw.
 */
public final class ActivitySzrAiCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView counterView;

  @NonNull
  public final TextView generateButton;

  /**
   * The view with id promptInput must be a ChineseNumberEditText or a subclass, or its lookup in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ChineseNumberEditText promptInput;

  @NonNull
  public final RecyclerView resolutionList;

  @NonNull
  public final TextView runseText;

  @NonNull
  public final RecyclerView styleList;

  /**
   * A binding built from the view with id titleBar, not the raw view.
   */
  @NonNull
  public final TitleTextBarBinding titleBar;

  @NonNull
  public final RecyclerView wenbenList;

  @NonNull
  public final TextView wordButton;

  /**
   * Only stores references. bind has already checked every one of them.
   */
  private ActivitySzrAiCreateBinding(@NonNull LinearLayout rootView, @NonNull TextView counterView, @NonNull TextView generateButton, @NonNull ChineseNumberEditText promptInput, @NonNull RecyclerView resolutionList, @NonNull TextView runseText, @NonNull RecyclerView styleList, @NonNull TitleTextBarBinding titleBar, @NonNull RecyclerView wenbenList, @NonNull TextView wordButton) {
    this.rootView = rootView;
    this.counterView = counterView;
    this.generateButton = generateButton;
    this.promptInput = promptInput;
    this.resolutionList = resolutionList;
    this.runseText = runseText;
    this.styleList = styleList;
    this.titleBar = titleBar;
    this.wenbenList = wenbenList;
    this.wordButton = wordButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySzrAiCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySzrAiCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. When attachToParent is true, the next line adds the
    // root and throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_szr_ai_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySzrAiCreateBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the failing id. Lookups run from
    // counterView through wordButton in field order.
    int id;
    missingId: {
      id = R.id.counterView;
      TextView counterView = rootView.findViewById(id);
      if (counterView == null) {
        break missingId;
      }

      id = R.id.generateButton;
      TextView generateButton = rootView.findViewById(id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.promptInput;
      ChineseNumberEditText promptInput = rootView.findViewById(id);
      if (promptInput == null) {
        break missingId;
      }

      id = R.id.resolutionList;
      // resolutionList, styleList and wenbenList are each looked up and checked separately. Three
      // RecyclerViews present are not enough if any one of the three ids is missing.
      RecyclerView resolutionList = rootView.findViewById(id);
      if (resolutionList == null) {
        break missingId;
      }

      id = R.id.runseText;
      TextView runseText = rootView.findViewById(id);
      if (runseText == null) {
        break missingId;
      }

      id = R.id.styleList;
      RecyclerView styleList = rootView.findViewById(id);
      if (styleList == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Built only once its view is found. If wenbenList or wordButton is missing afterwards, this
      // binding is discarded.
      TitleTextBarBinding titleBarBinding = TitleTextBarBinding.bind(titleBar);

      id = R.id.wenbenList;
      RecyclerView wenbenList = rootView.findViewById(id);
      if (wenbenList == null) {
        break missingId;
      }

      id = R.id.wordButton;
      TextView wordButton = rootView.findViewById(id);
      if (wordButton == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivitySzrAiCreateBinding((LinearLayout) rootView, counterView, generateButton, promptInput, resolutionList, runseText, styleList, titleBarBinding, wenbenList, wordButton);
    }
    // Turns the failing numeric id into its resource name, so the message names the first absent
    // view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
