/*
 * Views of SzrPyWenbenActivity (activity_szr_py_wenben): the ones the screen binds.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Keeps typed references to the views of one inflated activity_szr_py_wenben tree. Instances come
 * only from bind, which checks every view first, so each public field is non-null once an instance
 * exists.
 */
public final class SzrPyWenbenBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it is given to LinearLayout, so a root of any
   * other class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aiRunseText;

  @NonNull
  public final TextView aiczButton;

  /**
   * Held as a plain View, so the layout may use any view class for this id without a change here.
   */
  @NonNull
  public final View anchorSelect;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView generateButton;

  /**
   * Typed as the project's own widget. bind assigns the lookup result to this type, so a view of
   * another class under this id throws ClassCastException instead of returning null.
   */
  @NonNull
  public final com.qj.aicze.widget.ChineseNumberEditText inputText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout speedLayout;

  @NonNull
  public final TextView speedText;

  /**
   * A nested binding over the included title bar, not a view. Its root is reached through
   * titleBar.getRoot().
   */
  @NonNull
  public final TitleTextBarBinding titleBar;

  @NonNull
  public final RecyclerView voiceList;

  @NonNull
  public final LinearLayout volumeLayout;

  @NonNull
  public final TextView volumeText;

  /**
   * Private, so instances come only through bind after every lookup has succeeded. The parameters
   * are in alphabetical field order, and the call at the end of bind must keep that order.
   */
  private SzrPyWenbenBinding(@NonNull LinearLayout rootView, @NonNull TextView aiRunseText, @NonNull TextView aiczButton, @NonNull View anchorSelect, @NonNull ImageView avatarImage, @NonNull TextView confirmButton, @NonNull TextView countText, @NonNull TextView generateButton, @NonNull com.qj.aicze.widget.ChineseNumberEditText inputText, @NonNull TextView nameText, @NonNull LinearLayout speedLayout, @NonNull TextView speedText, @NonNull TitleTextBarBinding titleBar, @NonNull RecyclerView voiceList, @NonNull LinearLayout volumeLayout, @NonNull TextView volumeText) {
    this.rootView = rootView;
    this.aiRunseText = aiRunseText;
    this.aiczButton = aiczButton;
    this.anchorSelect = anchorSelect;
    this.avatarImage = avatarImage;
    this.confirmButton = confirmButton;
    this.countText = countText;
    this.generateButton = generateButton;
    this.inputText = inputText;
    this.nameText = nameText;
    this.speedLayout = speedLayout;
    this.speedText = speedText;
    this.titleBar = titleBar;
    this.voiceList = voiceList;
    this.volumeLayout = volumeLayout;
    this.volumeText = volumeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SzrPyWenbenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SzrPyWenbenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can build the layout parameters that
    // parent needs. Adding the view is left to the next step.
    View root = inflater.inflate(R.layout.activity_szr_py_wenben, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    // Runs the same checked lookups as binding an already inflated view, so a layout lacking an id
    // fails here too.
    return bind(root);
  }

  @NonNull
  public static SzrPyWenbenBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id to id before searching, and any null result breaks out of this
    // labelled block. id then still names the first missing view, and views after it are not
    // searched.
    missingId: {
      id = R.id.aiRunseText;
      TextView aiRunseText = rootView.findViewById(id);
      if (aiRunseText == null) {
        break missingId;
      }

      id = R.id.aiczButton;
      TextView aiczButton = rootView.findViewById(id);
      if (aiczButton == null) {
        break missingId;
      }

      id = R.id.anchorSelect;
      View anchorSelect = rootView.findViewById(id);
      if (anchorSelect == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.generateButton;
      TextView generateButton = rootView.findViewById(id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.inputText;
      com.qj.aicze.widget.ChineseNumberEditText inputText = rootView.findViewById(id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.speedLayout;
      LinearLayout speedLayout = rootView.findViewById(id);
      if (speedLayout == null) {
        break missingId;
      }

      id = R.id.speedText;
      TextView speedText = rootView.findViewById(id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Binds the included title bar at once. If that layout lacks one of its own views, its bind
      // throws with the inner id before voiceList and the later lookups run.
      TitleTextBarBinding titleBarBinding = TitleTextBarBinding.bind(titleBar);

      id = R.id.voiceList;
      RecyclerView voiceList = rootView.findViewById(id);
      if (voiceList == null) {
        break missingId;
      }

      id = R.id.volumeLayout;
      LinearLayout volumeLayout = rootView.findViewById(id);
      if (volumeLayout == null) {
        break missingId;
      }

      id = R.id.volumeText;
      TextView volumeText = rootView.findViewById(id);
      if (volumeText == null) {
        break missingId;
      }

      // Reached only when all fifteen views were found.
      return new SzrPyWenbenBinding((LinearLayout) rootView, aiRunseText, aiczButton, anchorSelect, avatarImage, confirmButton, countText, generateButton, inputText, nameText, speedLayout, speedText, titleBarBinding, voiceList, volumeLayout, volumeText);
    }
    // getResourceName gives the full package:type/entry form. For example, if avatarImage is
    // absent, id holds R.id.avatarImage at the break and the message ends in id/avatarImage.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException at bind time, naming the id, instead of
    // leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
