/*
 * Views of ToolAiExpansionActivity (activity_tool_ai_expansion): the ones the screen binds.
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
 * Holder whose bind() confirms that both looked-up views exist before the constructor runs, with
 * the root cast to LinearLayout.
 */
public final class ActivityToolAiExpansionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included title bar, reached through the view whose id is titleDecorImage.
   */
  @NonNull
  public final IncludeToolTitleBarBinding titleDecorImage;

  @NonNull
  public final TextView btnChoose;

  private ActivityToolAiExpansionBinding(@NonNull LinearLayout rootView, @NonNull IncludeToolTitleBarBinding titleDecorImage, @NonNull TextView btnChoose) {
    this.rootView = rootView;
    this.titleDecorImage = titleDecorImage;
    this.btnChoose = btnChoose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolAiExpansionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolAiExpansionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only shapes layout params. The addView below
    // attaches it and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tool_ai_expansion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolAiExpansionBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so that a break leaves it on the view not found. The title
    // bar is checked first, so if both views are missing, the error reports titleDecorImage.
    missingId: {
      id = R.id.titleDecorImage;
      View titleDecorImage = rootView.findViewById(id);
      if (titleDecorImage == null) {
        break missingId;
      }
      // Built right after its null check and before btnChoose is searched, so this nested bind has
      // already run even if btnChoose turns out to be missing.
      IncludeToolTitleBarBinding titleDecorImageBinding = IncludeToolTitleBarBinding.bind(titleDecorImage);

      id = R.id.btnChoose;
      TextView btnChoose = rootView.findViewById(id);
      if (btnChoose == null) {
        break missingId;
      }

      return new ActivityToolAiExpansionBinding((LinearLayout) rootView, titleDecorImageBinding, btnChoose);
    }
    // Only reached by a break. The numeric id becomes its resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
