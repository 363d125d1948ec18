/*
 * Wires AiDrawFragment's bound view fields and its click handler to views in the inflated layout,
 * and clears them again. The constructor, run on the UI thread with the layout root, looks up each
 * required view, stores it in the fragment, then attaches debounced click listeners on the submit,
 * clear and courses views, all forwarding to onViewClicked. unbind reverses this and can succeed
 * only once.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class AiDrawFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private AiDrawFragment target;

  /**
   * Kept so unbind can detach this view's listener.
   */
  private View submitView;

  private View clearView;

  private View cursesView;

  @UiThread
  public AiDrawFragment_ViewBinding(final AiDrawFragment target, View source) {
    this.target = target;

    // Each lookup passes a description naming the field it fills.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", EditText.class);
    target.mExampleRv = Utils.findRequiredViewAsType(source, R.id.example_rv, "field 'mExampleRv'", RecyclerView.class);
    target.mStyleRv = Utils.findRequiredViewAsType(source, R.id.style_rv, "field 'mStyleRv'", RecyclerView.class);
    target.mPictureScaleRv = Utils.findRequiredViewAsType(source, R.id.picture_scale_rv, "field 'mPictureScaleRv'", RecyclerView.class);
    target.mDescribeLl = Utils.findRequiredViewAsType(source, R.id.describe_ll, "field 'mDescribeLl'", LinearLayout.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'mNumberTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit_gv, "method 'onViewClicked'");
    submitView = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap does not submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_tv, "method 'onViewClicked'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The courses view uses the same handler; onViewClicked tells the three apart by view id.
    view = Utils.findRequiredView(source, R.id.curses_gv, "method 'onViewClicked'");
    cursesView = view;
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
    AiDrawFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the layout's views.
    target.mNestedScrollView = null;
    target.mInputEt = null;
    target.mExampleRv = null;
    target.mStyleRv = null;
    target.mPictureScaleRv = null;
    target.mDescribeLl = null;
    target.mNumberTv = null;

    // The listeners capture target, so detaching them stops the views from holding the fragment.
    submitView.setOnClickListener(null);
    submitView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    cursesView.setOnClickListener(null);
    cursesView = null;
  }
}
