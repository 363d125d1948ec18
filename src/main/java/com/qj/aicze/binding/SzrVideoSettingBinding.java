/*
 * Views of SzrVideoSettingActivity (activity_szr_video_setting): the ones the screen binds.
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

/**
 * Binds the four views of activity_szr_video_setting that the screen uses. bind fills every field
 * or throws, so no field of a built instance is null.
 */
public final class SzrVideoSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Plain View type, so the layout may use any widget class under m_switch_iv without a change
   * here.
   */
  @NonNull
  public final View mSwitchIv;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final TextView tvSave;

  private SzrVideoSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull View mSwitchIv, @NonNull TextView tvPreview, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.mSwitchIv = mSwitchIv;
    this.tvPreview = tvPreview;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SzrVideoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SzrVideoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call. The parent only supplies layout parameters, and addView
    // below does any attaching.
    View root = inflater.inflate(R.layout.activity_szr_video_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SzrVideoSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null breaks out with id still set to that view, so
    // only one missing id is reported even if several are absent.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.m_switch_iv;
      View mSwitchIv = rootView.findViewById(id);
      if (mSwitchIv == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      TextView tvPreview = rootView.findViewById(id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so the layout's top element must be one or this throws
      // ClassCastException.
      return new SzrVideoSettingBinding((LinearLayout) rootView, ivBack, mSwitchIv, tvPreview, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if tv_save is absent, the message ends in id/tv_save.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
