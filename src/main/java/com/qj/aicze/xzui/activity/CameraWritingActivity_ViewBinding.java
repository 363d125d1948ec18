/*
 * Binds the activity's layout views to its fields and sends clicks from six views to
 * onViewClicked, each through a DebouncingOnClickListener. The clickable views are kept so unbind
 * can detach their listeners. unbind can run only once: it nulls every bound field and listener,
 * and a second call throws.
 */
package com.qj.aicze.xzui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.baseutils.widget.GradientView;

public class CameraWritingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CameraWritingActivity target;

  /**
   * Kept only so unbind can remove the listeners set in the constructor.
   */
  private View albumView;
  private View takePhotoView;
  private View lightView;
  private View okView;
  private View exampleView;
  private View closeExampleView;

  @UiThread
  public CameraWritingActivity_ViewBinding(CameraWritingActivity target) {
    // Binds against the window's decor view, so the lookups below search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraWritingActivity_ViewBinding(final CameraWritingActivity target, View source) {
    this.target = target;

    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.camera_preview_layout, "field 'mPreviewLayout'", FrameLayout.class);
    // findRequiredView throws with this description if the id is missing from the layout, so a
    // renamed or removed view fails at bind time rather than later.
    View view = Utils.findRequiredView(source, R.id.album_button, "field 'mAlbumIv' and method 'onViewClicked'");
    target.mAlbumIv = Utils.castView(view, R.id.album_button, "field 'mAlbumIv'", ImageView.class);
    albumView = view;
    // The debouncing listener suppresses repeated clicks in quick succession; this sits on top of
    // the 1000 ms double-click check in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.take_photo_button, "field 'mTakePhotoIv' and method 'onViewClicked'");
    target.mTakePhotoIv = Utils.castView(view2, R.id.take_photo_button, "field 'mTakePhotoIv'", ImageView.class);
    takePhotoView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.light_button, "field 'mLightIv' and method 'onViewClicked'");
    target.mLightIv = Utils.castView(view3, R.id.light_button, "field 'mLightIv'", ImageView.class);
    lightView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.ok_tv, "field 'mOkTv' and method 'onViewClicked'");
    target.mOkTv = Utils.castView(view4, R.id.ok_tv, "field 'mOkTv'", TextView.class);
    okView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view5 = Utils.findRequiredView(source, R.id.example_tv, "field 'mExampleTv' and method 'onViewClicked'");
    target.mExampleTv = Utils.castView(view5, R.id.example_tv, "field 'mExampleTv'", TextView.class);
    exampleView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mGradientView = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'mGradientView'", GradientView.class);
    // Bound as a plain View, because the activity only changes its visibility.
    target.mExampleCl = Utils.findRequiredView(source, R.id.example_cl, "field 'mExampleCl'");
    // This view only forwards clicks, so no activity field is assigned.
    View view6 = Utils.findRequiredView(source, R.id.close_example_iv, "method 'onViewClicked'");
    closeExampleView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraWritingActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled click
    // views below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so even a failure partway through leaves the binding marked as
    // released.
    this.target = null;

    target.mPreviewLayout = null;
    target.mAlbumIv = null;
    target.mTakePhotoIv = null;
    target.mLightIv = null;
    target.mOkTv = null;
    target.mExampleTv = null;
    target.mRecyclerView = null;
    target.mGradientView = null;
    target.mExampleCl = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    albumView.setOnClickListener(null);
    albumView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    lightView.setOnClickListener(null);
    lightView = null;
    okView.setOnClickListener(null);
    okView = null;
    exampleView.setOnClickListener(null);
    exampleView = null;
    closeExampleView.setOnClickListener(null);
    closeExampleView = null;
  }
}
