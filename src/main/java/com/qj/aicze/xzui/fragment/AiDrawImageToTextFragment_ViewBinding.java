/*
 * Wires the fragment's fields and clicks to an inflated layout. It finds the three text views and
 * the image view, then attaches debouncing click listeners to the image view and the submit
 * button, and both listeners call onViewClicked. unbind reverses this by nulling the fields and
 * detaching the listeners.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class AiDrawImageToTextFragment_ViewBinding implements Unbinder {
  private AiDrawImageToTextFragment target;

  /**
   * Both click-target views are kept so unbind can remove the listeners set in the constructor.
   */
  private View upImageIvView;

  private View submitGvView;

  @UiThread
  public AiDrawImageToTextFragment_ViewBinding(final AiDrawImageToTextFragment target,
      View source) {
    this.target = target;

    View view;
    target.mAisleTv = Utils.findRequiredViewAsType(source, R.id.aisle_tv, "field 'mAisleTv'", TextView.class);
    target.mAisleTv2 = Utils.findRequiredViewAsType(source, R.id.aisle_tv2, "field 'mAisleTv2'", TextView.class);
    target.mAddImageTv = Utils.findRequiredViewAsType(source, R.id.add_image_tv, "field 'mAddImageTv'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast for the field, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.up_image_iv, "field 'mUpImageIv' and method 'onViewClicked'");
    target.mUpImageIv = Utils.castView(view, R.id.up_image_iv, "field 'mUpImageIv'", ImageView.class);
    upImageIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_gv, "method 'onViewClicked'");
    submitGvView = view;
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
    AiDrawImageToTextFragment target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of clearing
    // the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAisleTv = null;
    target.mAisleTv2 = null;
    target.mAddImageTv = null;
    target.mUpImageIv = null;

    upImageIvView.setOnClickListener(null);
    upImageIvView = null;
    submitGvView.setOnClickListener(null);
    submitGvView = null;
  }
}
