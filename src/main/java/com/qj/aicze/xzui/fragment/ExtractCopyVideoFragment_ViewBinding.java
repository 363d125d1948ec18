/*
 * Attaches an ExtractCopyVideoFragment to its layout. The constructor fetches each required view
 * by id into the fragment's fields and gives four of them debounced listeners that route to the
 * fragment's onClick. unbind nulls those fields and removes the listeners, and it works once per
 * binding.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class ExtractCopyVideoFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null value is what makes a repeated unbind throw.
   */
  private ExtractCopyVideoFragment target;

  /**
   * These references let unbind remove listeners, including from the two views the fragment keeps
   * no field for.
   */
  private View addLlView;

  private View choiceLlView;

  private View clearTxtLlView;

  private View sureTvView;

  @UiThread
  public ExtractCopyVideoFragment_ViewBinding(final ExtractCopyVideoFragment target, View source) {
    this.target = target;

    View view;
    target.mResultEt = Utils.findRequiredViewAsType(source, R.id.m_result_et, "field 'mResultEt'", EditText.class);
    // A missing id throws here during binding, with the description naming the field and click
    // method involved.
    view = Utils.findRequiredView(source, R.id.m_add_ll, "field 'mAddLl' and method 'onClick'");
    target.mAddLl = Utils.castView(view, R.id.m_add_ll, "field 'mAddLl'", LinearLayout.class);
    addLlView = view;
    // The debouncing listener drops rapid repeated clicks before they reach onClick.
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
    // The clear and confirm views are bound for clicks only, so this saved view is their sole
    // reference.
    view = Utils.findRequiredView(source, R.id.m_clear_txt_ll, "method 'onClick'");
    clearTxtLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_sure_tv, "method 'onClick'");
    sureTvView = view;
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
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultEt = null;
    target.mAddLl = null;
    target.mChoiceLl = null;
    target.mNameTv = null;
    target.mTimeTv = null;

    // Each listener holds the fragment, so detaching them stops the views from referring to it.
    addLlView.setOnClickListener(null);
    addLlView = null;
    choiceLlView.setOnClickListener(null);
    choiceLlView = null;
    clearTxtLlView.setOnClickListener(null);
    clearTxtLlView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
