/*
 * Gives a tutorial list row typed access to the image, size text, title text and type icon in
 * item_tutorial_on_tweet. inflate creates the tree and bind resolves the four children in a fixed
 * order, then either returns an immutable holder or throws a NullPointerException naming the first
 * absent ID. The root must be a LinearLayout.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;

public final class ItemTutorialOnTweetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tutorialImage;

  @NonNull
  public final TextView tutorialSize;

  @NonNull
  public final TextView tutorialTitle;

  /**
   * tutorialImage and tutorialType share the ImageView type, so the type check in bind cannot tell
   * them apart; only their IDs keep them separate.
   */
  @NonNull
  public final ImageView tutorialType;

  private ItemTutorialOnTweetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tutorialImage, @NonNull TextView tutorialSize,
      @NonNull TextView tutorialTitle, @NonNull ImageView tutorialType) {
    this.rootView = rootView;
    this.tutorialImage = tutorialImage;
    this.tutorialSize = tutorialSize;
    this.tutorialTitle = tutorialTitle;
    this.tutorialType = tutorialType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialOnTweetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false and adding afterwards means the root handed to bind is
   * always the inflated row, never the parent, which is what the LinearLayout cast in bind relies
   * on.
   */
  @NonNull
  public static ItemTutorialOnTweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tutorial_on_tweet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialOnTweetBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Lookups run m_tutorial_iv, m_tutorial_size, m_tutorial_title, m_tutorial_type; in a layout
    // lacking both the size and type views, the first break happens at m_tutorial_size and only
    // that name is reported.
    missingId: {
      id = R.id.m_tutorial_iv;
      ImageView tutorialImage = rootView.findViewById(R.id.m_tutorial_iv);
      if (tutorialImage == null) {
        break missingId;
      }

      id = R.id.m_tutorial_size;
      TextView tutorialSize = rootView.findViewById(R.id.m_tutorial_size);
      if (tutorialSize == null) {
        break missingId;
      }

      id = R.id.m_tutorial_title;
      TextView tutorialTitle = rootView.findViewById(R.id.m_tutorial_title);
      if (tutorialTitle == null) {
        break missingId;
      }

      id = R.id.m_tutorial_type;
      ImageView tutorialType = rootView.findViewById(R.id.m_tutorial_type);
      if (tutorialType == null) {
        break missingId;
      }

      return new ItemTutorialOnTweetBinding((LinearLayout) rootView, tutorialImage, tutorialSize,
          tutorialTitle, tutorialType);
    }
    // Resources.getResourceName gives the full package:type/entry name used in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
