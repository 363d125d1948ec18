/*
 * Views of IDCardsReplacementActivity (activity_id_cards_replacement): the ones the screen binds.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Every field is required. bind returns a binding only when all nine views are found, so callers
 * can use any field without a null check.
 */
public final class IdCardsReplacementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included title bar, built by TitleBarBinding.bind from the titleBar
   * view.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final LinearLayout uploadLayout;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CheckBox logoCheckBox;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final TextView actionButton;

  /**
   * Receives views that bind has already resolved and checked. It only stores them, in the order
   * bind passes them.
   */
  private IdCardsReplacementBinding(@NonNull LinearLayout rootView, @NonNull TitleBarBinding titleBar, @NonNull FrameLayout previewContainer, @NonNull LinearLayout uploadLayout, @NonNull ImageView previewImage, @NonNull MagicIndicator tabIndicator, @NonNull RecyclerView recyclerView, @NonNull CheckBox logoCheckBox, @NonNull ImageView helpIcon, @NonNull TextView actionButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.previewContainer = previewContainer;
    this.uploadLayout = uploadLayout;
    this.previewImage = previewImage;
    this.tabIndicator = tabIndicator;
    this.recyclerView = recyclerView;
    this.logoCheckBox = logoCheckBox;
    this.helpIcon = helpIcon;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdCardsReplacementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdCardsReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout's own root. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_id_cards_replacement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdCardsReplacementBinding bind(@NonNull View rootView) {
    // Tracks which id is being resolved. After a failed lookup it still holds that id for the
    // error message.
    int id;
    // Each null result breaks out of this block. Only a run in which all nine lookups succeed
    // reaches the return at its end.
    missingId: {
      // The title bar comes first, so a missing titleBar is reported before any later view is
      // looked up.
      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups. An exception thrown while binding the title bar
      // propagates from here, and the later ids are never checked.
      TitleBarBinding titleBarBinding = TitleBarBinding.bind(titleBar);

      // All lookups here use rootView, so each id may sit anywhere in the tree below it.
      id = R.id.previewContainer;
      FrameLayout previewContainer = rootView.findViewById(id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.uploadLayout;
      LinearLayout uploadLayout = rootView.findViewById(id);
      if (uploadLayout == null) {
        break missingId;
      }

      id = R.id.previewImage;
      ImageView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.tabIndicator;
      // The view under tabIndicator must be a MagicIndicator, or the assignment throws
      // ClassCastException instead of reporting a missing view.
      MagicIndicator tabIndicator = rootView.findViewById(id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.logoCheckBox;
      CheckBox logoCheckBox = rootView.findViewById(id);
      if (logoCheckBox == null) {
        break missingId;
      }

      id = R.id.helpIcon;
      ImageView helpIcon = rootView.findViewById(id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.actionButton;
      TextView actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root itself is cast to LinearLayout
      // here.
      return new IdCardsReplacementBinding((LinearLayout) rootView, titleBarBinding, previewContainer, uploadLayout, previewImage, tabIndicator, recyclerView, logoCheckBox, helpIcon, actionButton);
    }
    // For example, if previewImage is the first view missing, id equals R.id.previewImage.
    // getResourceName yields its full name, and the NullPointerException message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
