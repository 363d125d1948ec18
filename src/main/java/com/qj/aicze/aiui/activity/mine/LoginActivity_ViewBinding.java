/*
 * Wires LoginActivity's views to their click handling: it looks up eight views under a root view,
 * puts the choice icon into the activity's mChoiceIv field, and gives all eight views a debouncing
 * listener. Every listener forwards to the same loginActivity.onViewClicked. The constructor keeps
 * each view in a field so that unbind can later remove the listeners, clear mChoiceIv and drop
 * every reference. Call unbind at most once per binding.
 */
package com.qj.aicze.aiui.activity.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

/**
 * Implements butterknife's Unbinder, so the owner can keep it as an Unbinder and call unbind when
 * the activity's views go away.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind; unbind checks it for null to detect a second
     * call.
     */
    private LoginActivity target;
    /**
     * Each of these view fields exists only so that unbind can reach the view again to detach its
     * listener.
     */
    private View choiceView;
    private View oneLoginView;
    private View userStatementView;
    private View privacyView;
    private View mobileView;
    private View wxView;
    private View qqView;
    private View xiaomiView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity loginActivity) {
        // Uses the window's decor view as the root, so the id lookups search the activity's whole
        // view tree.
        this(loginActivity, loginActivity.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity loginActivity, View view) {
        this.target = loginActivity;
        // Only this view is both stored into the activity and made clickable, so its description
        // names a field as well as the method.
        View findRequiredView = Utils.findRequiredView(view, R.id.m_choice_iv, "field 'mChoiceIv' and method 'onViewClicked'");
        loginActivity.mChoiceIv = Utils.castView(findRequiredView, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
        this.choiceView = findRequiredView;
        // DebouncingOnClickListener drops a rapid repeat tap, so a double tap triggers
        // onViewClicked only once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewClick) {
                loginActivity.onViewClicked(viewClick);
            }
        });
        // The remaining seven views get only a click listener and no activity field; onViewClicked
        // receives the clicked view and must tell them apart itself.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.m_one_login_ll, "method 'onViewClicked'");
        this.oneLoginView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewClick) {
                loginActivity.onViewClicked(viewClick);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.user_statement, "method 'onViewClicked'");
        this.userStatementView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewClick) {
                loginActivity.onViewClicked(viewClick);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.privacy, "method 'onViewClicked'");
        this.privacyView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewClick) {
                loginActivity.onViewClicked(viewClick);
            }
        });
        View findRequiredView5 = Utils.findRequiredView(view, R.id.mobile, "method 'onViewClicked'");
        this.mobileView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewClick) {
                loginActivity.onViewClicked(viewClick);
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view, R.id.wx, "method 'onViewClicked'");
        this.wxView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewClick) {
                loginActivity.onViewClicked(viewClick);
            }
        });
        View findRequiredView7 = Utils.findRequiredView(view, R.id.qq, "method 'onViewClicked'");
        this.qqView = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewClick) {
                loginActivity.onViewClicked(viewClick);
            }
        });
        View findRequiredView8 = Utils.findRequiredView(view, R.id.xiaomi, "method 'onViewClicked'");
        this.xiaomiView = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View viewClick) {
                loginActivity.onViewClicked(viewClick);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity loginActivity = this.target;
        // A second call finds target already null and fails here instead of calling
        // setOnClickListener on cleared fields.
        if (loginActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means any later unbind call stops at the null check above.
        this.target = null;
        loginActivity.mChoiceIv = null;
        // Removing each listener matters because the anonymous listeners capture loginActivity, so
        // a view that outlives this binding would otherwise keep the activity reachable.
        this.choiceView.setOnClickListener(null);
        this.choiceView = null;
        this.oneLoginView.setOnClickListener(null);
        this.oneLoginView = null;
        this.userStatementView.setOnClickListener(null);
        this.userStatementView = null;
        this.privacyView.setOnClickListener(null);
        this.privacyView = null;
        this.mobileView.setOnClickListener(null);
        this.mobileView = null;
        this.wxView.setOnClickListener(null);
        this.wxView = null;
        this.qqView.setOnClickListener(null);
        this.qqView = null;
        this.xiaomiView.setOnClickListener(null);
        this.xiaomiView = null;
    }
}
