/*
 * ButterKnife-style binding for CameraActivity3. The constructor looks up each required view by id
 * in the given root, casts it, stores it in the activity's field, and installs debouncing click
 * listeners that forward to onViewClicked for seven ids. It keeps its own references to the
 * clicked views so that unbind can detach their listeners after nulling the activity's fields. The
 * binding can be cleared only once.
 */
package com.qj.aicze.xzui.activity.tools;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.baseutils.widget.GradientView;

public class CameraActivity3_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null marks the binding as cleared.
   */
  private CameraActivity3 target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener.
   */
  private View albumButtonView;

  private View takePhotoButtonView;

  private View lightButtonView;

  private View okTvView;

  private View exampleTvView;

  private View mExampleTvView;

  private View mCloseTvView;

  @UiThread
  public CameraActivity3_ViewBinding(CameraActivity3 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity3_ViewBinding(final CameraActivity3 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // message names the field for diagnosis.
    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.camera_preview_layout, "field 'mPreviewLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.album_button, "field 'mAlbumIv' and method 'onViewClicked'");
    target.mAlbumIv = Utils.castView(view, R.id.album_button, "field 'mAlbumIv'", ImageView.class);
    albumButtonView = view;
    // ButterKnife's debouncing listener drops further clicks until a posted reset runs on the main
    // thread, so a rapid double tap does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photo_button, "field 'mTakePhotoIv' and method 'onViewClicked'");
    target.mTakePhotoIv = Utils.castView(view, R.id.take_photo_button, "field 'mTakePhotoIv'", ImageView.class);
    takePhotoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_button, "field 'mLightIv' and method 'onViewClicked'");
    target.mLightIv = Utils.castView(view, R.id.light_button, "field 'mLightIv'", ImageView.class);
    lightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'mOkTv' and method 'onViewClicked'");
    target.mOkTv = Utils.castView(view, R.id.ok_tv, "field 'mOkTv'", TextView.class);
    okTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.example_tv, "field 'mExampleTv' and method 'onViewClicked'");
    target.mExampleTv = Utils.castView(view, R.id.example_tv, "field 'mExampleTv'", TextView.class);
    exampleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mGradientView = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'mGradientView'", GradientView.class);
    target.mExampleCl = Utils.findRequiredViewAsType(source, R.id.example_ll, "field 'mExampleCl'", LinearLayout.class);
    // These two ids are bound only for clicks. The activity has no field for them.
    view = Utils.findRequiredView(source, R.id.m_example_tv, "method 'onViewClicked'");
    mExampleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_close_tv, "method 'onViewClicked'");
    mCloseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity3 target = this.target;
    // A second unbind fails fast instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer refer to the view tree.
    target.mPreviewLayout = null;
    target.mAlbumIv = null;
    target.mTakePhotoIv = null;
    target.mLightIv = null;
    target.mOkTv = null;
    target.mExampleTv = null;
    target.mRecyclerView = null;
    target.mGradientView = null;
    target.mExampleCl = null;

    // Removes each listener so the views no longer refer to this binding and its target.
    albumButtonView.setOnClickListener(null);
    albumButtonView = null;
    takePhotoButtonView.setOnClickListener(null);
    takePhotoButtonView = null;
    lightButtonView.setOnClickListener(null);
    lightButtonView = null;
    okTvView.setOnClickListener(null);
    okTvView = null;
    exampleTvView.setOnClickListener(null);
    exampleTvView = null;
    mExampleTvView.setOnClickListener(null);
    mExampleTvView = null;
    mCloseTvView.setOnClickListener(null);
    mCloseTvView = null;
  }
}
