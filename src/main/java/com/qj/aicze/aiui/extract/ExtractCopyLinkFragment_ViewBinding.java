/*
 * Looks up the fragment's three view fields and four clickable views in the inflated root, failing
 * when a required view is missing or of the wrong type. It routes every click to the fragment's
 * onClick through DebouncingOnClickListener. unbind reverses all of this and may be called only
 * once.
 */
package com.qj.aicze.aiui.extract;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class ExtractCopyLinkFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses it to detect a second call.
     */
    private ExtractCopyLinkFragment target;

    /**
     * Kept so unbind can detach the listeners it installed.
     */
    private View clearLinkView;
    private View clearTextView;
    private View extractView;
    private View sureView;

    @UiThread
    public ExtractCopyLinkFragment_ViewBinding(final ExtractCopyLinkFragment target, View source) {
        this.target = target;
        target.mLinkEt = Utils.findRequiredViewAsType(source, R.id.m_link_et, "field 'mLinkEt'", EditText.class);
        target.mResultEt = Utils.findRequiredViewAsType(source, R.id.m_result_et, "field 'mResultEt'", EditText.class);
        target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.m_clear_link_ll, "method 'onClick'");
        clearLinkView = view;
        // All four listeners forward to the same onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_clear_txt_ll, "method 'onClick'");
        clearTextView = view;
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
        ExtractCopyLinkFragment target = this.target;
        // A second call finds target null and throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinkEt = null;
        target.mResultEt = null;
        target.mTipTv = null;

        // Clearing the listeners drops their references to the fragment, so a view that outlives
        // the fragment no longer keeps it reachable.
        clearLinkView.setOnClickListener(null);
        clearLinkView = null;
        clearTextView.setOnClickListener(null);
        clearTextView = null;
        extractView.setOnClickListener(null);
        extractView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
