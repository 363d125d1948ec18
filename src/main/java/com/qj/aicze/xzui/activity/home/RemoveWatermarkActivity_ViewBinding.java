/*
 * Binds a RemoveWatermarkActivity to its layout: it looks up the title text and the URL edit field
 * into the activity's fields, and sends clicks on four views to the activity's OnClick method
 * through debouncing listeners. The constructor fills the fields and attaches the listeners.
 * unbind later clears them both. Each instance can be unbound once.
 */
package com.qj.aicze.xzui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class RemoveWatermarkActivity_ViewBinding implements Unbinder {
  private RemoveWatermarkActivity target;

  private View copyUrlView;

  private View backView;

  private View playLayoutView;

  private View deleteView;

  @UiThread
  public RemoveWatermarkActivity_ViewBinding(RemoveWatermarkActivity activity) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RemoveWatermarkActivity_ViewBinding(final RemoveWatermarkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is absent from source or the view has
    // another type, rather than leaving a null field.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // This view is both a field and a click target, so it is found once and then cast. It is also
    // kept in copyUrlView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_copy_url, "field 'mTvCopyUrl' and method 'OnClick'");
    target.mTvCopyUrl = Utils.castView(view, R.id.tv_copy_url, "field 'mTvCopyUrl'", EditText.class);
    copyUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The remaining three views only carry clicks and set no activity field, so each is kept here
    // just for unbind.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_layout, "method 'OnClick'");
    playLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'OnClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before anything else, so a second unbind finds null and throws instead of
    // touching released views.
    RemoveWatermarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTvCopyUrl = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the activity.
    copyUrlView.setOnClickListener(null);
    copyUrlView = null;
    backView.setOnClickListener(null);
    backView = null;
    playLayoutView.setOnClickListener(null);
    playLayoutView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
