/*
 * Holds typed references to a personal-info row: a container, an arrow image, an info block and
 * five text views. Callers either inflate the adapter_personal layout or pass an existing view to
 * bind. Every path ends in bind, which must find all eight children before it builds the holder. A
 * holder is never created with some views missing.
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

public final class AdapterPersonalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final TextView collectNumTv;

  @NonNull
  public final LinearLayout infoLl;

  @NonNull
  public final TextView lookTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView objectiveTv;

  @NonNull
  public final TextView sceneTv;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; this is what lets
   * each field be marked NonNull.
   */
  private AdapterPersonalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull ImageView arrowIv, @NonNull TextView collectNumTv, @NonNull LinearLayout infoLl,
      @NonNull TextView lookTv, @NonNull TextView nameTv, @NonNull TextView objectiveTv,
      @NonNull TextView sceneTv) {
    this.rootView = rootView;
    this.layout = layout;
    this.arrowIv = arrowIv;
    this.collectNumTv = collectNumTv;
    this.infoLl = infoLl;
    this.lookTv = lookTv;
    this.nameTv = nameTv;
    this.objectiveTv = objectiveTv;
    this.sceneTv = sceneTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout params from it even though the inflater never
    // attaches it. Attaching happens only through the explicit addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.adapter_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPersonalBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, from layout to m_scene_tv, and id is updated before each one.
    // The first null stops the block, and the exception names that id. Views later in the order
    // are not checked.
    missingId: {
      id = R.id.layout;
      LinearLayout layout = (LinearLayout) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.m_arrow_iv;
      ImageView arrowIv = (ImageView) rootView.findViewById(id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.m_collect_num_tv;
      TextView collectNumTv = (TextView) rootView.findViewById(id);
      if (collectNumTv == null) {
        break missingId;
      }

      id = R.id.m_info_ll;
      LinearLayout infoLl = (LinearLayout) rootView.findViewById(id);
      if (infoLl == null) {
        break missingId;
      }

      id = R.id.m_look_tv;
      TextView lookTv = (TextView) rootView.findViewById(id);
      if (lookTv == null) {
        break missingId;
      }

      id = R.id.m_name_tv;
      TextView nameTv = (TextView) rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.m_objective_tv;
      TextView objectiveTv = (TextView) rootView.findViewById(id);
      if (objectiveTv == null) {
        break missingId;
      }

      id = R.id.m_scene_tv;
      TextView sceneTv = (TextView) rootView.findViewById(id);
      if (sceneTv == null) {
        break missingId;
      }

      // rootView itself is cast to LinearLayout as the root, which requires the inflated layout's
      // top element to be a LinearLayout.
      return new AdapterPersonalBinding((LinearLayout) rootView, layout, arrowIv, collectNumTv,
          infoLl, lookTv, nameTv, objectiveTv, sceneTv);
    }
    // This is reached only through a break, so id always holds the failed lookup's resource id.
    // getResourceName turns it into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
