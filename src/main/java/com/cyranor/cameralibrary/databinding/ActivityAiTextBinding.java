/*
 * Views of the teleprompter's AI script form (activity_ai_text): topic, content, word count and generate.
 */
package com.cyranor.cameralibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Typed references to the ten views of activity_ai_text, looked up once in bind so callers never
 * search by id themselves.
 */
public final class ActivityAiTextBinding implements ViewBinding {
  /**
   * The layout's top LinearLayout, returned by getRoot; bind casts the view it is given to this
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView tvTitleTip;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final TextView tvTitleCount;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final RadioGroup rgWordCount;

  @NonNull
  public final TextView btnGenerate;

  private ActivityAiTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout titleBar, @NonNull TextView btnBack, @NonNull TextView tvTitleTip, @NonNull EditText etTitle, @NonNull TextView tvTitleCount, @NonNull EditText etContent, @NonNull TextView btnClear, @NonNull TextView tvContentCount, @NonNull RadioGroup rgWordCount, @NonNull TextView btnGenerate) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.btnBack = btnBack;
    this.tvTitleTip = tvTitleTip;
    this.etTitle = etTitle;
    this.tvTitleCount = tvTitleCount;
    this.etContent = etContent;
    this.btnClear = btnClear;
    this.tvContentCount = tvContentCount;
    this.rgWordCount = rgWordCount;
    this.btnGenerate = btnGenerate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the root in the XML take no effect until the
   * view is added to a parent.
   */
  @NonNull
  public static ActivityAiTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and then added by hand, so the root view itself goes to bind;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_ai_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiTextBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup, so that when a view is missing the message names that view.
    int id;
    // Any failed lookup breaks out of this labelled block to the exception below; reaching the
    // return means all ten views were found.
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

      id = R.id.tvTitleTip;
      TextView tvTitleTip = rootView.findViewById(id);
      if (tvTitleTip == null) {
        break missingId;
      }

      id = R.id.etTitle;
      // findViewById casts to the declared type, so a view of another class under this id throws
      // ClassCastException instead of returning null.
      EditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleCount;
      TextView tvTitleCount = rootView.findViewById(id);
      if (tvTitleCount == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.btnClear;
      TextView btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.tvContentCount;
      TextView tvContentCount = rootView.findViewById(id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.rgWordCount;
      RadioGroup rgWordCount = rootView.findViewById(id);
      if (rgWordCount == null) {
        break missingId;
      }

      id = R.id.btnGenerate;
      TextView btnGenerate = rootView.findViewById(id);
      if (btnGenerate == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a LinearLayout; any other root throws
      // ClassCastException here.
      return new ActivityAiTextBinding((LinearLayout) rootView, titleBar, btnBack, tvTitleTip, etTitle, tvTitleCount, etContent, btnClear, tvContentCount, rgWordCount, btnGenerate);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
