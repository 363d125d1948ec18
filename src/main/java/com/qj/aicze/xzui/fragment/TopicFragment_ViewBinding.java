/*
 * Connects a TopicFragment to its layout: it binds mTopicTv and wires three clickable views to
 * onViewClicked through debounced listeners. The clickable views are not stored in the fragment,
 * so they are kept here for unbind to remove their listeners.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class TopicFragment_ViewBinding implements Unbinder {
  private TopicFragment target;

  private View retryView;

  private View rewriteView;

  private View editView;

  @UiThread
  public TopicFragment_ViewBinding(final TopicFragment target, View source) {
    this.target = target;

    // Throws if m_topic_tv is missing or is not a TextView.
    target.mTopicTv = Utils.findRequiredViewAsType(source, R.id.m_topic_tv, "field 'mTopicTv'", TextView.class);
    View view;
    // The description string appears in the exception message if the view is not found; each
    // clickable view is kept in its own field for unbind.
    view = Utils.findRequiredView(source, R.id.m_retry_tv, "method 'onViewClicked'");
    retryView = view;
    // The debouncing listener drops a repeat tap that comes right after one it has already
    // handled, so a quick double tap does not start a second activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_rewrite_ll, "method 'onViewClicked'");
    rewriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_edit_ll, "method 'onViewClicked'");
    editView = view;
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
    TopicFragment target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicTv = null;

    // Listeners are cleared before the references are dropped, so the views stop calling into the
    // released fragment.
    retryView.setOnClickListener(null);
    retryView = null;
    rewriteView.setOnClickListener(null);
    rewriteView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
