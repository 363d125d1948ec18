/*
 * Wraps the adapter_subtitles_text layout, a ConstraintLayout root with one TextView, for use as a
 * list row. Either inflate overload produces the view and hands it to bind, which looks up the
 * text view and fails loudly if it is missing.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;

public final class AdapterSubtitlesTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitlesText;

  private AdapterSubtitlesTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView subtitlesText) {
    this.rootView = rootView;
    this.subtitlesText = subtitlesText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSubtitlesTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToParent false is the usual choice for list rows, where the RecyclerView
   * attaches the view itself. Passing true requires a non-null parent for addView.
   */
  @NonNull
  public static AdapterSubtitlesTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_subtitles_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSubtitlesTextBinding bind(@NonNull View rootView) {
    int id;
    // The block exits early only when subtitles_text is missing. In that case id still holds that
    // resource and is turned into its name for the exception.
    missingId: {
      id = R.id.subtitles_text;
      TextView subtitlesText = (TextView) rootView.findViewById(id);
      if (subtitlesText == null) {
        break missingId;
      }

      return new AdapterSubtitlesTextBinding((ConstraintLayout) rootView, subtitlesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
