/*
 * Binds a ShareWriteActivity to its layout: it fills five view fields from the source view and
 * sends clicks on the share button to onViewClicked through a debouncing listener. unbind nulls
 * those fields and detaches the listener. It works once only and throws on a second call.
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

public class ShareWriteActivity_ViewBinding implements Unbinder {
  private ShareWriteActivity target;

  private View shareView;

  @UiThread
  public ShareWriteActivity_ViewBinding(ShareWriteActivity activity) {
    // Uses the window's decor view, so views are found anywhere in the activity's window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ShareWriteActivity_ViewBinding(final ShareWriteActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTopicTv = Utils.findRequiredViewAsType(source, R.id.m_topic_tv, "field 'mTopicTv'", TextView.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.m_number_tv, "field 'mNumberTv'", TextView.class);
    target.mArticleTv = Utils.findRequiredViewAsType(source, R.id.m_article_tv, "field 'mArticleTv'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // The share button is not a field. It is kept in shareView only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.m_share_tv, "method 'onViewClicked'");
    shareView = view;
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
    ShareWriteActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTopicTv = null;
    target.mNumberTv = null;
    target.mArticleTv = null;
    target.layout = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
