/*
 * Binds nine view fields of a PhotoWriteActivity by ID and sends taps on nine views to its single
 * onViewClicked(View), which must tell them apart by view ID. The constructor does every lookup
 * and listener setup at once. unbind() later undoes that work: it nulls the activity's fields and
 * detaches every listener. Each clickable view is also kept in a field here so unbind() can reach
 * it, including the three that have no field on the activity.
 */
package com.qj.aicze.xzui.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class PhotoWriteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the bindings as already cleared.
   */
  private PhotoWriteActivity target;

  /**
   * Held only so unbind() can remove the click listener; the same view is also stored in
   * target.mAlbumIv.
   */
  private View albumView;

  private View takePhotoView;

  private View lightView;

  private View cancelView;

  private View sureView;

  private View numberView;

  /**
   * The back, example and close views have no field on the activity, so these references are
   * unbind()'s only handle on them.
   */
  private View backView;

  private View exampleView;

  private View closeView;

  @UiThread
  public PhotoWriteActivity_ViewBinding(PhotoWriteActivity target) {
    // Searching from the window's decor view covers the whole content hierarchy, so the activity's
    // layout must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoWriteActivity_ViewBinding(final PhotoWriteActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field or method if the
    // ID is absent from source; the AsType and castView calls also check the view's class.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.camera_preview_layout, "field 'mPreviewLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.m_album_iv, "field 'mAlbumIv' and method 'onViewClicked'");
    target.mAlbumIv = Utils.castView(view, R.id.m_album_iv, "field 'mAlbumIv'", ImageView.class);
    albumView = view;
    // The listener captures target, so while it is attached the view keeps the activity reachable;
    // the debouncing base class drops repeat taps that arrive before it re-enables on the next
    // main-loop pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photo_button, "field 'mTakePhotoIv' and method 'onViewClicked'");
    target.mTakePhotoIv = Utils.castView(view, R.id.take_photo_button, "field 'mTakePhotoIv'", ImageView.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_light_iv, "field 'mLightIv' and method 'onViewClicked'");
    target.mLightIv = Utils.castView(view, R.id.m_light_iv, "field 'mLightIv'", ImageView.class);
    lightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_cancle_iv, "field 'mCancleIv' and method 'onViewClicked'");
    target.mCancleIv = Utils.castView(view, R.id.m_cancle_iv, "field 'mCancleIv'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_sure_iv, "field 'mSureIv' and method 'onViewClicked'");
    target.mSureIv = Utils.castView(view, R.id.m_sure_iv, "field 'mSureIv'", ImageView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a field only; this layout gets no click listener.
    target.mExampleRl = Utils.findRequiredViewAsType(source, R.id.m_example_rl, "field 'mExampleRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.m_number_tv, "field 'mNumberTv' and method 'onViewClicked'");
    target.mNumberTv = Utils.castView(view, R.id.m_number_tv, "field 'mNumberTv'", TextView.class);
    numberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the listener is wired here; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_example_tv, "method 'onViewClicked'");
    exampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_close_iv, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoWriteActivity target = this.target;
    // A second unbind() call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they are not kept after unbinding.
    target.mRootLl = null;
    target.mPreviewLayout = null;
    target.mAlbumIv = null;
    target.mTakePhotoIv = null;
    target.mLightIv = null;
    target.mCancleIv = null;
    target.mSureIv = null;
    target.mExampleRl = null;
    target.mNumberTv = null;

    // Clearing each listener breaks the view-to-activity link the anonymous listeners hold through
    // target.
    albumView.setOnClickListener(null);
    albumView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    lightView.setOnClickListener(null);
    lightView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    numberView.setOnClickListener(null);
    numberView = null;
    backView.setOnClickListener(null);
    backView = null;
    exampleView.setOnClickListener(null);
    exampleView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
