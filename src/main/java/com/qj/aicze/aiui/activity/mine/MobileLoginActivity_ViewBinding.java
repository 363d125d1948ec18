/*
 * Binds MobileLoginActivity's layout to its fields and its single click handler. The constructor
 * looks up each view under a root view and stores four of them in the activity's fields. It gives
 * nine views a click listener that all forward to target.onViewClicked, so that method must tell
 * them apart by the view it receives. It also keeps its own reference to each clickable view so
 * that unbind can detach the listeners and null every field. Build it on the UI thread after the
 * layout is set, and call unbind at most once.
 */
package com.qj.aicze.aiui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class MobileLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the binding as already cleared.
   */
  private MobileLoginActivity target;

  /**
   * Each of these view fields exists only so unbind can reach the view again and remove its
   * listener.
   */
  private View codeTvView;

  private View choiceIvView;

  private View loginTvView;

  private View userStatementView;

  private View privacyView;

  private View oneLoginLlView;

  private View wxView;

  private View qqView;

  private View xiaomiView;

  @UiThread
  public MobileLoginActivity_ViewBinding(MobileLoginActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content can
    // be found; setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileLoginActivity_ViewBinding(final MobileLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.m_phone_et, "field 'mPhoneEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.m_code_et, "field 'mCodeEt'", EditText.class);
    // This view is both a field and a click target, so it is found once, cast for the field, and
    // then reused for the listener.
    view = Utils.findRequiredView(source, R.id.m_code_tv, "field 'mCodeTv' and method 'onViewClicked'");
    target.mCodeTv = Utils.castView(view, R.id.m_code_tv, "field 'mCodeTv'", TextView.class);
    codeTvView = view;
    // The debouncing listener drops rapid repeat clicks, so one quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_choice_iv, "field 'mChoiceIv' and method 'onViewClicked'");
    target.mChoiceIv = Utils.castView(view, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
    choiceIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views are bound only for clicks, so no activity field is set and only this
    // class keeps the reference.
    view = Utils.findRequiredView(source, R.id.m_login_tv, "method 'onViewClicked'");
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_statement, "method 'onViewClicked'");
    userStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_one_login_ll, "method 'onViewClicked'");
    oneLoginLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx, "method 'onViewClicked'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiaomi, "method 'onViewClicked'");
    xiaomiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileLoginActivity target = this.target;
    // A second unbind fails here instead of hitting the views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so the guard above holds even if a later step
    // throws.
    this.target = null;

    // Nulling these fields lets the activity drop its references to the views.
    target.mPhoneEt = null;
    target.mCodeEt = null;
    target.mCodeTv = null;
    target.mChoiceIv = null;

    // Removing each listener matters because every anonymous listener captures target, and a view
    // that outlives the activity would otherwise keep it reachable.
    codeTvView.setOnClickListener(null);
    codeTvView = null;
    choiceIvView.setOnClickListener(null);
    choiceIvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    userStatementView.setOnClickListener(null);
    userStatementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    oneLoginLlView.setOnClickListener(null);
    oneLoginLlView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    xiaomiView.setOnClickListener(null);
    xiaomiView = null;
  }
}
