/*
 * Attaches an ExtractCopyTxtFragment to its inflated layout. The constructor finds each required
 * view by id and stores it in the fragment's fields. It gives four views debounced click listeners
 * that all forward to the fragment's single onClick. unbind undoes this, and it can succeed only
 * once per binding because it clears the target that it checks.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class ExtractCopyTxtFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null here means the bindings were already cleared.
   */
  private ExtractCopyTxtFragment target;

  /**
   * The four clickable views are also kept here, apart from the fragment's fields, so unbind can
   * detach their listeners even where the fragment has no field for the view.
   */
  private View addLlView;

  private View choiceLlView;

  private View clearTxtLlView;

  private View sureTvView;

  @UiThread
  public ExtractCopyTxtFragment_ViewBinding(final ExtractCopyTxtFragment target, View source) {
    this.target = target;

    View view;
    target.mResultEt = Utils.findRequiredViewAsType(source, R.id.m_result_et, "field 'mResultEt'", EditText.class);
    // findRequiredView throws if the id is absent, so a layout missing one of these views fails
    // when binding, not on the first click. The description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.m_add_ll, "field 'mAddLl' and method 'onClick'");
    target.mAddLl = Utils.castView(view, R.id.m_add_ll, "field 'mAddLl'", LinearLayout.class);
    addLlView = view;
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
    target.mChoiceIv = Utils.findRequiredViewAsType(source, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.m_time_tv, "field 'mTimeTv'", TextView.class);
    // The clear and confirm views are bound only for clicks, so the fragment has no field for them
    // and this saved reference is the only way to reach them.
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
    ExtractCopyTxtFragment target = this.target;
    // A second call to unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultEt = null;
    target.mAddLl = null;
    target.mChoiceLl = null;
    target.mChoiceIv = null;
    target.mNameTv = null;
    target.mTimeTv = null;

    // Each anonymous listener captures the fragment, so removing them stops the views from
    // referring to it.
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
