/*
 * Binds AdvancedSetupActivity's five RecyclerView fields and three clickable views from a view
 * tree. Clicks on the back icon, the cancel text and the ok text all go to the activity's single
 * onViewClicked method. unbind undoes both the field assignments and the listeners. The
 * one-argument constructor searches the window's decor view, so it must run after the content view
 * is set. unbind succeeds only once per instance.
 */
package com.qj.aicze.xzui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class AdvancedSetupActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first, so a second unbind call throws.
   */
  private AdvancedSetupActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View viewBackIv;

  private View viewCancelTv;

  private View viewOkTv;

  @UiThread
  public AdvancedSetupActivity_ViewBinding(AdvancedSetupActivity target) {
    // Searches the whole window, so the layout must already be inflated or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvancedSetupActivity_ViewBinding(final AdvancedSetupActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not a RecyclerView; the quoted text
    // names the field in that error.
    target.mArticleTypeRv = Utils.findRequiredViewAsType(source, R.id.article_type_rv, "field 'mArticleTypeRv'", RecyclerView.class);
    target.mArticleTypeRv2 = Utils.findRequiredViewAsType(source, R.id.article_type_rv2, "field 'mArticleTypeRv2'", RecyclerView.class);
    target.mReaderRv = Utils.findRequiredViewAsType(source, R.id.reader_rv, "field 'mReaderRv'", RecyclerView.class);
    target.mStyleRv = Utils.findRequiredViewAsType(source, R.id.style_rv, "field 'mStyleRv'", RecyclerView.class);
    target.mModificationRangeRv = Utils.findRequiredViewAsType(source, R.id.modification_range_rv, "field 'mModificationRangeRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks until a reset posted to the main
    // thread runs, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    viewCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onViewClicked'");
    viewOkTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvancedSetupActivity target = this.target;
    // target is cleared before the fields, so this guard still fires on a repeat call even if a
    // later step threw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArticleTypeRv = null;
    target.mArticleTypeRv2 = null;
    target.mReaderRv = null;
    target.mStyleRv = null;
    target.mModificationRangeRv = null;

    // Removing each listener drops the anonymous class's reference to the activity, so these views
    // can no longer call into it.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewCancelTv.setOnClickListener(null);
    viewCancelTv = null;
    viewOkTv.setOnClickListener(null);
    viewOkTv = null;
  }
}
