/*
 * Views of SzrBiaoTiVideoSettingActivity (activity_szr_biao_ti_video_setting): the ones the screen binds.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.widget.MovableView;

/**
 * Holds the eleven views of the activity_szr_biao_ti_video_setting layout; bind checks that each
 * one exists before the binding is built.
 */
public final class ActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any widget class may sit at inputArea and at playerView.
   */
  @NonNull
  public final View inputArea;

  @NonNull
  public final FrameLayout movableContainer;

  /**
   * MovableView is the app's own widget; the layout must declare that class at movableView, or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MovableView movableView;

  @NonNull
  public final View playerView;

  @NonNull
  public final TextView previewButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView switchButton;

  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final EditText titleInput;

  /**
   * Only stores references; bind has already checked that none of them is null.
   */
  private ActivityBinding(@NonNull LinearLayout rootView, @NonNull View inputArea, @NonNull FrameLayout movableContainer, @NonNull MovableView movableView, @NonNull View playerView, @NonNull TextView previewButton, @NonNull TextView saveButton, @NonNull ScrollView scrollView, @NonNull ImageView switchButton, @NonNull LinearLayout switchLayout, @NonNull ImageView titleImage, @NonNull EditText titleInput) {
    this.rootView = rootView;
    this.inputArea = inputArea;
    this.movableContainer = movableContainer;
    this.movableView = movableView;
    this.playerView = playerView;
    this.previewButton = previewButton;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.switchButton = switchButton;
    this.switchLayout = switchLayout;
    this.titleImage = titleImage;
    this.titleInput = titleInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards so that bind always gets the layout root, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_szr_biao_ti_video_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // The labelled block lets any failed lookup jump past the return with break missingId and into
    // the exception code below.
    missingId: {
      id = R.id.inputArea;
      View inputArea = rootView.findViewById(id);
      if (inputArea == null) {
        break missingId;
      }

      id = R.id.movableContainer;
      FrameLayout movableContainer = rootView.findViewById(id);
      if (movableContainer == null) {
        break missingId;
      }

      id = R.id.movableView;
      MovableView movableView = rootView.findViewById(id);
      if (movableView == null) {
        break missingId;
      }

      id = R.id.playerView;
      View playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      // From here several ids differ from the field names: tv_preview feeds previewButton, tv_save
      // feeds saveButton and m_switch_iv feeds switchButton.
      id = R.id.tv_preview;
      TextView previewButton = rootView.findViewById(id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so only the first missing view is reported even when several
      // are absent.
      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.m_switch_iv;
      ImageView switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.switchLayout;
      LinearLayout switchLayout = rootView.findViewById(id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.titleImage;
      ImageView titleImage = rootView.findViewById(id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.titleInput;
      EditText titleInput = rootView.findViewById(id);
      if (titleInput == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view; the cast needs the layout root to be
      // a LinearLayout.
      return new ActivityBinding((LinearLayout) rootView, inputArea, movableContainer, movableView, playerView, previewButton, saveButton, scrollView, switchButton, switchLayout, titleImage, titleInput);
    }
    // Turns the missing id into its full resource name for the message; for example, a layout
    // without titleInput, which is checked last, passes ten lookups and then throws naming that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
