/*
 * Binds an ArticleExtractionActivity's views to its fields and sends clicks on three buttons to
 * its onClick. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id inside source and fails if a view is missing or has the wrong type.
 * The clear, paste and extract views are kept in fields only so that unbind can remove their
 * listeners. unbind may run once, and afterwards the target's view fields are null.
 */
package com.qj.aicze.aiui.activity.tools;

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

public class ArticleExtractionActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null value means the bindings were already
   * released.
   */
  private ArticleExtractionActivity target;

  private View clearView;

  private View pasteView;

  private View extractView;

  @UiThread
  public ArticleExtractionActivity_ViewBinding(ArticleExtractionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleExtractionActivity_ViewBinding(final ArticleExtractionActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.m_link_et, "field 'editText'", ChineseNumberEditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    clearView = view;
    // The debouncing wrapper drops rapid repeat clicks before doClick runs, and all three buttons
    // share target.onClick, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paste, "method 'onClick'");
    pasteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_extract_tv, "method 'onClick'");
    extractView = view;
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
    ArticleExtractionActivity target = this.target;
    // A second unbind call throws here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.editText = null;
    target.tvNum = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views no
    // longer reference it.
    clearView.setOnClickListener(null);
    clearView = null;
    pasteView.setOnClickListener(null);
    pasteView = null;
    extractView.setOnClickListener(null);
    extractView = null;
  }
}
