/*
 * Wraps the item_text_select_style layout, whose LinearLayout root must contain one text view,
 * content_tv. inflate builds the tree and passes it to bind, which either returns the holder or
 * throws naming the missing ID.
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

public final class TextSelectStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  private TextSelectStyleBinding(@NonNull LinearLayout rootView, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the XML root are not applied, because there is no
   * container to resolve them against.
   */
  @NonNull
  public static TextSelectStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextSelectStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text_select_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextSelectStyleBinding bind(@NonNull View rootView) {
    // id holds the required view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.content_tv;
      TextView contentText = rootView.findViewById(R.id.content_tv);
      if (contentText == null) {
        break missingId;
      }

      // Reached only when content_tv was found; the cast requires the root to be a LinearLayout.
      return new TextSelectStyleBinding((LinearLayout) rootView, contentText);
    }
    // getResourceName turns the numeric id into package:type/entry form for the message; if the id
    // is unknown it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
