/*
 * Wires the fragment's views and click handlers in the ButterKnife style. The constructor looks up
 * each required view in the inflated layout, assigns it to the fragment's field and attaches a
 * debouncing listener that forwards to onClick. The four clickable views are kept so that unbind
 * can detach their listeners and null every field, after which a second unbind throws.
 */
package com.qj.aicze.aiui.extract;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class ExtractCopyVideoFragment_ViewBinding implements Unbinder {
  private ExtractCopyVideoFragment target;

  private View addLlView;

  private View choiceLlView;

  private View clearTxtView;

  private View sureView;

  @UiThread
  public ExtractCopyVideoFragment_ViewBinding(final ExtractCopyVideoFragment target, View source) {
    this.target = target;

    target.mResultEt = Utils.findRequiredViewAsType(source, R.id.m_result_et, "field 'mResultEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.m_add_ll, "field 'mAddLl' and method 'onClick'");
    target.mAddLl = Utils.castView(view, R.id.m_add_ll, "field 'mAddLl'", LinearLayout.class);
    addLlView = view;
    // DebouncingOnClickListener drops clicks that follow right after another, so rapid taps reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_choice_ll, "field 'mChoiceLl' and method 'onClick'");
    target.mChoiceLl = Utils.castView(view, R.id.m_choice_ll, "field 'mChoiceLl'", LinearLayout.class);
    choiceLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.m_time_tv, "field 'mTimeTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    // The clear and confirm views have no field on the fragment; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.m_clear_txt_ll, "method 'onClick'");
    clearTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_sure_tv, "method 'onClick'");
    sureView = view;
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
    ExtractCopyVideoFragment target = this.target;
    // Clearing target first makes any later call fail here instead of nulling fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultEt = null;
    target.mAddLl = null;
    target.mChoiceLl = null;
    target.mNameTv = null;
    target.mTimeTv = null;
    target.mTipTv = null;

    // Listeners are removed so that the views no longer reference the fragment.
    addLlView.setOnClickListener(null);
    addLlView = null;
    choiceLlView.setOnClickListener(null);
    choiceLlView = null;
    clearTxtView.setOnClickListener(null);
    clearTxtView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
