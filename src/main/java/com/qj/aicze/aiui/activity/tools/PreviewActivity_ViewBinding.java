/*
 * Binds PreviewActivity's views for ButterKnife. It looks up the title text and the picture grid,
 * then wires the back and close controls to the activity's OnClick method. Until unbind, the
 * binder holds both the target activity and the two clickable views. unbind clears these
 * references.
 */
package com.qj.aicze.aiui.activity.tools;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  /**
   * Kept so unbind can remove the click listeners it installed.
   */
  private View backView;
  private View closeView;

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    // With no root view given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mPicGv = Utils.findRequiredViewAsType(source, R.id.m_pic_gv, "field 'mPicGv'", GridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'OnClick'");
    backView = view;
      // The debouncing listener drops clicks that come in quick succession, so a double tap cannot
      // call finish twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
              target.OnClick(view);
          }
      });
    view = Utils.findRequiredView(source, R.id.m_close_tv, "method 'OnClick'");
    closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
              target.OnClick(view);
          }
      });
  }

  /**
   * Can run only once. A second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mPicGv = null;

    // Removes the listeners, which hold the activity, so the views no longer point back to it.
    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
