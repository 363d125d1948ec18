/*
 * Connects a summary screen's layout to its activity. The constructor looks up six views by id and
 * writes them into the activity's fields, then wires five more views so that their clicks all call
 * the activity's onViewClicked. unbind undoes both steps by nulling the activity fields and
 * detaching the listeners, and it may run only once per binding.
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

public class SummaryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; a null value here is how a second unbind call is detected.
   */
  private SummaryActivity target;

  /**
   * This and the four fields below hold the click-only views solely so unbind can remove their
   * listeners; the activity gets no field for them.
   */
  private View backView;

  private View deleteView;

  private View copyView;

  private View summaryView;

  private View copySummaryView;

  @UiThread
  public SummaryActivity_ViewBinding(SummaryActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SummaryActivity_ViewBinding(final SummaryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // the given class; the quoted text names the field in that message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
    target.mSummaryTxtTv = Utils.findRequiredViewAsType(source, R.id.m_summary_txt_tv, "field 'mSummaryTxtTv'", TextView.class);
    target.mSummaryLl = Utils.findRequiredViewAsType(source, R.id.m_summary_ll, "field 'mSummaryLl'", LinearLayout.class);
    // All five listeners call the same onViewClicked, so the activity must tell the buttons apart
    // by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_summary_tv, "method 'onViewClicked'");
    summaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_summary_tv, "method 'onViewClicked'");
    copySummaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSizeTv = null;
    target.mInputEt = null;
    target.mSummaryTxtTv = null;
    target.mSummaryLl = null;

    // Removing each listener drops the anonymous class that captured target, so the views stop
    // referencing the activity.
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    summaryView.setOnClickListener(null);
    summaryView = null;
    copySummaryView.setOnClickListener(null);
    copySummaryView = null;
  }
}
