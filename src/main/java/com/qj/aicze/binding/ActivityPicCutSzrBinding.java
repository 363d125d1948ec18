/*
 * Views of PicCropSzrActivity (activity_pic_cut_szr): the ones the screen binds.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.video.SampleCoverVideo;
import com.yalantis.ucrop.view.UCropView;

/**
 * Instances come only from bind. It looks up eight children in the order btnShowVideo, btnSubmit,
 * etName, nsv, rvRatio, titleBar, ucrop, videoPlayer, and throws at the first one missing.
 */
public final class ActivityPicCutSzrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnShowVideo;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText etName;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final RecyclerView rvRatio;

  /**
   * A binding built from the included view with id titleBar, not the view itself.
   */
  @NonNull
  public final TitleTextBarBinding titleBar;

  @NonNull
  public final UCropView ucrop;

  /**
   * The lookup for id videoPlayer must yield a SampleCoverVideo or a subclass. Any other class
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final SampleCoverVideo videoPlayer;

  /**
   * Only stores the references. Every lookup and null check has already run in bind.
   */
  private ActivityPicCutSzrBinding(@NonNull LinearLayout rootView, @NonNull TextView btnShowVideo, @NonNull TextView btnSubmit, @NonNull EditText etName, @NonNull NestedScrollView nsv, @NonNull RecyclerView rvRatio, @NonNull TitleTextBarBinding titleBar, @NonNull UCropView ucrop, @NonNull SampleCoverVideo videoPlayer) {
    this.rootView = rootView;
    this.btnShowVideo = btnShowVideo;
    this.btnSubmit = btnSubmit;
    this.etName = etName;
    this.nsv = nsv;
    this.rvRatio = rvRatio;
    this.titleBar = titleBar;
    this.ucrop = ucrop;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicCutSzrBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicCutSzrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call. The root is added to parent only on the next line,
    // which throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_pic_cut_szr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicCutSzrBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the code after the labelled block knows which id failed.
    int id;
    missingId: {
      id = R.id.btnShowVideo;
      TextView btnShowVideo = rootView.findViewById(id);
      if (btnShowVideo == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = rootView.findViewById(id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.rvRatio;
      RecyclerView rvRatio = rootView.findViewById(id);
      if (rvRatio == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Built right after its view is confirmed present. It is discarded if any later lookup
      // breaks out.
      TitleTextBarBinding titleBarBinding = TitleTextBarBinding.bind(titleBar);

      id = R.id.ucrop;
      UCropView ucrop = rootView.findViewById(id);
      if (ucrop == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      SampleCoverVideo videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Reached only if none of the eight lookups returned null. The root must be a LinearLayout,
      // or this cast throws ClassCastException.
      return new ActivityPicCutSzrBinding((LinearLayout) rootView, btnShowVideo, btnSubmit, etName, nsv, rvRatio, titleBarBinding, ucrop, videoPlayer);
    }
    // The resource name makes the NullPointerException message readable, naming the first absent
    // id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
