/*
 * Views of the AI script result (activity_ai_text_result): the typed-out text with copy and use.
 */
package com.cyranor.cameralibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cyranor.camera.widget.AutoTypingTextView;
import com.qj.aicze.R;

/**
 * Typed references to the five views of activity_ai_text_result, found once in bind.
 */
public final class ActivityAiTextResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView btnBack;

  /**
   * The custom typing view; the layout must declare this class under the id, or the lookup in bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final AutoTypingTextView autoTypingText;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final TextView btnUse;

  private ActivityAiTextResultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout titleBar, @NonNull TextView btnBack, @NonNull AutoTypingTextView autoTypingText, @NonNull TextView btnCopy, @NonNull TextView btnUse) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.btnBack = btnBack;
    this.autoTypingText = autoTypingText;
    this.btnCopy = btnCopy;
    this.btnUse = btnUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so layout attributes on the root take no effect until it is added somewhere.
   */
  @NonNull
  public static ActivityAiTextResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiTextResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so bind always receives the root view;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_ai_text_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiTextResultBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so the error below names the first view that was
    // missing.
    int id;
    // A null lookup breaks out of the block straight to the exception; the return inside runs only
    // when all five views exist.
    missingId: {
      id = R.id.titleBar;
      LinearLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.autoTypingText;
      AutoTypingTextView autoTypingText = rootView.findViewById(id);
      if (autoTypingText == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      TextView btnCopy = rootView.findViewById(id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnUse;
      TextView btnUse = rootView.findViewById(id);
      if (btnUse == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityAiTextResultBinding((LinearLayout) rootView, titleBar, btnBack, autoTypingText, btnCopy, btnUse);
    }
    // The resource name in package:type/name form makes the missing view readable in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
