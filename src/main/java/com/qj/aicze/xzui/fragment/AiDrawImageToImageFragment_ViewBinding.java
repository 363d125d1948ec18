/*
 * ButterKnife binding for AiDrawImageToImageFragment. The constructor assigns eleven view fields
 * from the inflated layout and wires the up_image_iv and submit_gv views to the fragment's
 * onViewClicked. up_image_iv is both a field and a click target: it is fetched once as a plain
 * View, cast to ImageView for the field, and then given the listener. unbind nulls the same eleven
 * fields, removes both listeners, and throws if called a second time.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class AiDrawImageToImageFragment_ViewBinding implements Unbinder {
  private AiDrawImageToImageFragment target;

  /**
   * Kept only so unbind can remove the click listeners; submit_gv has no field of its own on the
   * fragment.
   */
  private View upImageView;

  private View submitView;

  @UiThread
  public AiDrawImageToImageFragment_ViewBinding(final AiDrawImageToImageFragment target,
      View source) {
    this.target = target;

    View view;
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mStyleRv = Utils.findRequiredViewAsType(source, R.id.style_rv, "field 'mStyleRv'", RecyclerView.class);
    target.mPictureScaleRv = Utils.findRequiredViewAsType(source, R.id.picture_scale_rv, "field 'mPictureScaleRv'", RecyclerView.class);
    target.mAisleTv = Utils.findRequiredViewAsType(source, R.id.aisle_tv, "field 'mAisleTv'", TextView.class);
    target.mAisleTv2 = Utils.findRequiredViewAsType(source, R.id.aisle_tv2, "field 'mAisleTv2'", TextView.class);
    target.mShowRewriteIntensityTv = Utils.findRequiredViewAsType(source, R.id.show_rewrite_intensity_tv, "field 'mShowRewriteIntensityTv'", TextView.class);
    target.mRewriteIntensitySeekBar = Utils.findRequiredViewAsType(source, R.id.rewrite_intensity_seek_bar, "field 'mRewriteIntensitySeekBar'", AppCompatSeekBar.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", EditText.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'mNumberTv'", TextView.class);
    target.mAddImageTv = Utils.findRequiredViewAsType(source, R.id.add_image_tv, "field 'mAddImageTv'", TextView.class);
    // The description string names both uses, so an error for a missing view reports the field and
    // the method together.
    view = Utils.findRequiredView(source, R.id.up_image_iv, "field 'mUpImageIv' and method 'onViewClicked'");
    // castView fails if the view under up_image_iv is not an ImageView.
    target.mUpImageIv = Utils.castView(view, R.id.up_image_iv, "field 'mUpImageIv'", ImageView.class);
    upImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_gv, "method 'onViewClicked'");
    submitView = view;
    // Debouncing drops a rapid second click, so one tap on submit_gv calls onViewClicked only
    // once.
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
    AiDrawImageToImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.mStyleRv = null;
    target.mPictureScaleRv = null;
    target.mAisleTv = null;
    target.mAisleTv2 = null;
    target.mShowRewriteIntensityTv = null;
    target.mRewriteIntensitySeekBar = null;
    target.mInputEt = null;
    target.mNumberTv = null;
    target.mAddImageTv = null;
    target.mUpImageIv = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into a fragment whose fields are now null.
    upImageView.setOnClickListener(null);
    upImageView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
