/*
 * Binds the activity's views and click targets. The constructor looks up each required view by id
 * and stores it in the activity's fields, then wires the back, create and copy views to
 * onViewClicked through debouncing listeners. unbind must be called at most once after binding. It
 * clears the activity's fields and the listeners, and a second call throws.
 */
package com.qj.aicze.xzui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.aicze.widget.ChineseNumberEditText;

public class AIProductDescActivity_ViewBinding implements Unbinder {
  private AIProductDescActivity target;

  private View backView;
  private View createView;
  private View copyView;

  @UiThread
  public AIProductDescActivity_ViewBinding(AIProductDescActivity target) {
    // The one-argument form binds against the window's decor view, so it must run after the
    // content view is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIProductDescActivity_ViewBinding(final AIProductDescActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with an error naming the field if the id is missing or the view has
    // another type. The text argument is used only in that message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mProductEt = Utils.findRequiredViewAsType(source, R.id.m_product_et, "field 'mProductEt'", ChineseNumberEditText.class);
    target.mProductSizeTv = Utils.findRequiredViewAsType(source, R.id.m_product_size_tv, "field 'mProductSizeTv'", TextView.class);
    target.mCreateLl = Utils.findRequiredViewAsType(source, R.id.m_create_ll, "field 'mCreateLl'", LinearLayout.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    // The three click views are kept so that unbind can detach their listeners.
    backView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been reset,
    // so a fast double tap on create starts only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AIProductDescActivity target = this.target;
    // target doubles as the bound flag: null means the bindings are already cleared, so a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSizeTv = null;
    target.mInputEt = null;
    target.mProductEt = null;
    target.mProductSizeTv = null;
    target.mCreateLl = null;
    target.mResultTv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through these anonymous listeners.
    backView.setOnClickListener(null);
    backView = null;
    createView.setOnClickListener(null);
    createView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
