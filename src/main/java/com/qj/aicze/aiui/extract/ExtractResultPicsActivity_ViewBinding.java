/*
 * Connects the activity's views and click handlers by id, matching its @BindView and @OnClick
 * annotations. The constructor looks up each view under source, stores it in the target's fields,
 * and routes clicks on the select row, the save button and the back button to target.onClick.
 * unbind undoes all of this once.
 */
package com.qj.aicze.aiui.extract;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;

import com.qj.aicze.R;
import com.qj.baseutils.widget.GradientView;

public class ExtractResultPicsActivity_ViewBinding implements Unbinder {
  private ExtractResultPicsActivity target;

  private View selectLlView;

  private View extractView;

  private View backView;

  @UiThread
  public ExtractResultPicsActivity_ViewBinding(ExtractResultPicsActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtractResultPicsActivity_ViewBinding(final ExtractResultPicsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mPicRv = Utils.findRequiredViewAsType(source, R.id.m_pic_rv, "field 'mPicRv'", RecyclerView.class);
    // The select row is both a field and a click source, so the view is also kept in selectLlView
    // to remove its listener later.
    view = Utils.findRequiredView(source, R.id.m_select_ll, "field 'mSelectLl' and method 'onClick'");
    target.mSelectLl = Utils.castView(view, R.id.m_select_ll, "field 'mSelectLl'", LinearLayout.class);
    selectLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSelectIv = Utils.findRequiredViewAsType(source, R.id.m_select_iv, "field 'mSelectIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.m_extract_tv, "field 'mExtractTv' and method 'onClick'");
    target.mExtractTv = Utils.castView(view, R.id.m_extract_tv, "field 'mExtractTv'", GradientView.class);
    extractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    // The back button has no field on the target; it is looked up only to attach the click
    // listener and is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractResultPicsActivity target = this.target;
    // unbind is single-use: target is nulled below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mPicRv = null;
    target.mSelectLl = null;
    target.mSelectIv = null;
    target.mExtractTv = null;
    target.tvText = null;

    // Listeners are removed so the views no longer keep the activity reachable through the click
    // callbacks.
    selectLlView.setOnClickListener(null);
    selectLlView = null;
    extractView.setOnClickListener(null);
    extractView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
