/*
 * Views of SzrPyLuyinActivity (activity_py_luyin): the ones the screen binds.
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
 * Instances come only from bind, which requires all sixteen child views. Any one missing makes
 * bind throw before the constructor runs.
 */
public final class ActivityPyLuyinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnDelete;

  /**
   * btnPlay and btnStop are ImageViews while the other btn fields are TextViews. The layout must
   * use matching classes, or the lookups in bind throw ClassCastException.
   */
  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final ImageView btnStop;

  @NonNull
  public final TextView btnSzrAicz;

  /**
   * The view with id etContent must be a ChineseNumberEditText or a subclass for the lookup in
   * bind to succeed.
   */
  @NonNull
  public final com.qj.aicze.widget.ChineseNumberEditText etContent;

  /**
   * Held as a plain View, so any view class satisfies the lookup, and callers needing a specific
   * type must cast it themselves.
   */
  @NonNull
  public final View layoutRecording;

  @NonNull
  public final LinearLayout playbackLayout;

  @NonNull
  public final RecyclerView rvExamples;

  /**
   * Also typed as plain View. bind only checks that a view with this id exists.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvAiRunse;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWordCount;

  /**
   * Only stores references. Every lookup and null check is done in bind before this is called.
   */
  private ActivityPyLuyinBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull TextView btnDelete, @NonNull ImageView btnPlay, @NonNull TextView btnStart, @NonNull ImageView btnStop, @NonNull TextView btnSzrAicz, @NonNull com.qj.aicze.widget.ChineseNumberEditText etContent, @NonNull View layoutRecording, @NonNull LinearLayout playbackLayout, @NonNull RecyclerView rvExamples, @NonNull View statusBarView, @NonNull TextView tvAiRunse, @NonNull TextView tvCountdown, @NonNull TextView tvStatus, @NonNull TextView tvTitle, @NonNull TextView tvWordCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.btnPlay = btnPlay;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.btnSzrAicz = btnSzrAicz;
    this.etContent = etContent;
    this.layoutRecording = layoutRecording;
    this.playbackLayout = playbackLayout;
    this.rvExamples = rvExamples;
    this.statusBarView = statusBarView;
    this.tvAiRunse = tvAiRunse;
    this.tvCountdown = tvCountdown;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvWordCount = tvWordCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPyLuyinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPyLuyinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. If attachToParent is true, the next line adds the root, and a
    // null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_py_luyin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPyLuyinBinding bind(@NonNull View rootView) {
    // Assigned before each of the sixteen lookups, so after a break it names exactly the view that
    // was not found. Lookups follow field order from btnBack to tvWordCount.
    int id;
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      TextView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnStart;
      TextView btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnStop;
      ImageView btnStop = rootView.findViewById(id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btnSzrAicz;
      TextView btnSzrAicz = rootView.findViewById(id);
      if (btnSzrAicz == null) {
        break missingId;
      }

      id = R.id.etContent;
      // The declared type sets the cast target. A view with this id that is not a
      // ChineseNumberEditText throws ClassCastException here rather than breaking out.
      com.qj.aicze.widget.ChineseNumberEditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.layoutRecording;
      // Any View matches here, so this check only tests presence.
      View layoutRecording = rootView.findViewById(id);
      if (layoutRecording == null) {
        break missingId;
      }

      id = R.id.playbackLayout;
      LinearLayout playbackLayout = rootView.findViewById(id);
      if (playbackLayout == null) {
        break missingId;
      }

      id = R.id.rvExamples;
      RecyclerView rvExamples = rootView.findViewById(id);
      if (rvExamples == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tvAiRunse;
      TextView tvAiRunse = rootView.findViewById(id);
      if (tvAiRunse == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWordCount;
      TextView tvWordCount = rootView.findViewById(id);
      if (tvWordCount == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The root must itself be a
      // LinearLayout, or the cast throws.
      return new ActivityPyLuyinBinding((LinearLayout) rootView, btnBack, btnDelete, btnPlay, btnStart, btnStop, btnSzrAicz, etContent, layoutRecording, playbackLayout, rvExamples, statusBarView, tvAiRunse, tvCountdown, tvStatus, tvTitle, tvWordCount);
    }
    // Looks up the readable name of the failing id for the exception message. Only the first
    // missing view is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
