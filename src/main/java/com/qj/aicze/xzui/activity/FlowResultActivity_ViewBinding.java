/*
 * Butter Knife binding for FlowResultActivity. The constructor looks up required views in a source
 * view and stores them in the activity's fields. It wires four clickable views to the activity's
 * onViewClicked through debouncing listeners, and keeps those views in its own fields so unbind
 * can detach their listeners. unbind may run once after construction; a second call throws because
 * target is already null.
 */
package com.qj.aicze.xzui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.qj.aicze.R;
import com.qj.aicze.utils.widget.StreamEditText;

public class FlowResultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as cleared.
   */
  private FlowResultActivity target;

  private View copyView;

  private View dubView;

  private View teleprompterView;

  private View backView;

  @UiThread
  public FlowResultActivity_ViewBinding(FlowResultActivity target) {
    // Binds against the window's decor view, so lookups cover the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowResultActivity_ViewBinding(final FlowResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not of the given class; the
    // description string names the field in that error.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.tvOldText = Utils.findRequiredViewAsType(source, R.id.tv_old_text, "field 'tvOldText'", TextView.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", StreamEditText.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mSizeTv'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
    // Lookup and cast are separate steps here because the same view also gets a click listener and
    // is kept in copyView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    copyView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dub, "field 'tvDub' and method 'onViewClicked'");
    target.tvDub = Utils.castView(view, R.id.tv_dub, "field 'tvDub'", TextView.class);
    dubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teleprompter, "field 'tvTeleprompter' and method 'onViewClicked'");
    target.tvTeleprompter = Utils.castView(view, R.id.tv_teleprompter, "field 'tvTeleprompter'", TextView.class);
    teleprompterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no field in the activity. It is looked up only to attach the click
    // handler, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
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
    FlowResultActivity target = this.target;
    // Guards against a second unbind, which would otherwise call methods on views that are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.tvOldText = null;
    target.mResultTv = null;
    target.mSizeTv = null;
    target.mNestedScrollView = null;
    target.mLottieAnimationView = null;
    target.tvCopy = null;
    target.tvDub = null;
    target.tvTeleprompter = null;

    // Removing each listener drops that anonymous listener's reference to the activity, captured
    // from target.
    copyView.setOnClickListener(null);
    copyView = null;

    dubView.setOnClickListener(null);
    dubView = null;

    teleprompterView.setOnClickListener(null);
    teleprompterView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
