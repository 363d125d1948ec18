/*
 * Typed access to the views of the activity_ai_draw_sole layout (written by hand, in the way of
 * the other bindings): the title block (titleBarAi, holding the included title bar) and the
 * content_fl container of the drawing page.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;

/**
 * Receives every view through its constructor from bind, which does all the lookups, instead of
 * looking views up in the constructor.
 */
public final class ActivityAiDrawSoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout titleBarAi;

  /**
   * A nested binding for the included title bar, built by TitleBarBinding.bind from the
   * include_title view.
   */
  @NonNull
  public final TitleBarBinding includeTitle;

  @NonNull
  public final FrameLayout contentFl;

  private ActivityAiDrawSoleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout titleBarAi,
      @NonNull TitleBarBinding includeTitle, @NonNull FrameLayout contentFl) {
    this.rootView = rootView;
    this.titleBarAi = titleBarAi;
    this.includeTitle = includeTitle;
    this.contentFl = contentFl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiDrawSoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiDrawSoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated view, not the parent, reaches bind; the parent gets it
    // only afterwards.
    View root = inflater.inflate(R.layout.activity_ai_draw_sole, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiDrawSoleBinding bind(@NonNull View rootView) {
    // Passes the lookups of title_bar_ai, include_title and content_fl as they come and casts the
    // root to LinearLayout, which the layout's root element must be.
    return new ActivityAiDrawSoleBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.title_bar_ai),
        TitleBarBinding.bind(rootView.findViewById(R.id.include_title)),
        rootView.findViewById(R.id.content_fl));
  }
}
