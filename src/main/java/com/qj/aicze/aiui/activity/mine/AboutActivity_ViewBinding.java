/*
 * Connects AboutActivity's fields and click handling to its view tree. The constructor looks up
 * each required view, stores the typed ones in the activity's fields, and gives every clickable id
 * a debouncing listener that forwards to onViewClicked. Each clicked view is also kept in a field
 * here. unbind reverses this once, clearing the activity fields and listeners and dropping the
 * references, so it must come after construction and be called at most once.
 */
package com.qj.aicze.aiui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the marker that the bindings
   * were already cleared.
   */
  private AboutActivity activity;

  /**
   * The listener views are kept only so unbind can detach their listeners; logo, back and the
   * other click-only rows have no field in the activity.
   */
  private View versionLlView;

  private View feedbackLlView;

  private View logoView;

  private View backView;

  private View contactView;

  private View evaView;

  private View privacyView;

  private View userStatementView;

  private View icpView;

  private View personalView;

  private View logView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity activity) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    AboutActivity activity = this.activity;
    // A second unbind throws here instead of failing later on the view fields that are already
    // null.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mRootLl = null;
    activity.mTitleTv = null;
    activity.mVersionNumTv = null;
    activity.mVersionLl = null;
    activity.mFeedbackLl = null;

    // Detaching the listeners matters because each anonymous listener captures the activity, and
    // the views would otherwise keep referencing it through them.
    versionLlView.setOnClickListener(null);
    versionLlView = null;
    feedbackLlView.setOnClickListener(null);
    feedbackLlView = null;
    logoView.setOnClickListener(null);
    logoView = null;
    backView.setOnClickListener(null);
    backView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    evaView.setOnClickListener(null);
    evaView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    userStatementView.setOnClickListener(null);
    userStatementView = null;
    icpView.setOnClickListener(null);
    icpView = null;
    personalView.setOnClickListener(null);
    personalView = null;
    logView.setOnClickListener(null);
    logView = null;
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity activity, View view) {
    this.activity = activity;

    // The description strings name the field or method that each lookup serves and are passed to
    // Utils along with the id.
    activity.mRootLl = Utils.findRequiredViewAsType(view, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    activity.mTitleTv = Utils.findRequiredViewAsType(view, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    activity.mVersionNumTv = Utils.findRequiredViewAsType(view, R.id.m_version_num_tv, "field 'mVersionNumTv'", TextView.class);
    View view1;
    // Rows that are both a field and a click target are fetched once as a plain View. That view is
    // then cast for the field and reused for the listener.
    view1 = Utils.findRequiredView(view, R.id.m_version_ll, "field 'mVersionLl' and method 'onViewClicked'");
    activity.mVersionLl = Utils.castView(view1, R.id.m_version_ll, "field 'mVersionLl'", LinearLayout.class);
    versionLlView = view1;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a burst of rapid taps reaches onViewClicked once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.m_feedback_ll, "field 'mFeedbackLl' and method 'onViewClicked'");
    activity.mFeedbackLl = Utils.castView(view1, R.id.m_feedback_ll, "field 'mFeedbackLl'", LinearLayout.class);
    feedbackLlView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    // From here on the ids are only click targets, so each view is stored just for unbind.
    view1 = Utils.findRequiredView(view, R.id.logo, "method 'onViewClicked'");
    logoView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.m_contact_ll, "method 'onViewClicked'");
    contactView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.m_eva_ll, "method 'onViewClicked'");
    evaView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.m_privacy_ll, "method 'onViewClicked'");
    privacyView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.m_user_statement_ll, "method 'onViewClicked'");
    userStatementView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.icp_tv, "method 'onViewClicked'");
    icpView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.m_personal_ll, "method 'onViewClicked'");
    personalView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.m_log_ll, "method 'onViewClicked'");
    logView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }
}
