/*
 * Wires ExtractCopyLinkFragment's views to its fields and its click handler in ButterKnife style.
 * The constructor looks up each required view in the inflated layout and assigns the typed fields.
 * It gives the four clickable views a DebouncingOnClickListener that calls the fragment's onClick.
 * unbind reverses this by nulling the fields and removing the listeners; the view references kept
 * here exist so unbind can detach those listeners.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.baseutils.widget.GradientView;
import com.qj.aicze.R;

public class ExtractCopyLinkFragment_ViewBinding implements Unbinder {
    private ExtractCopyLinkFragment fragment;

    private View extractTvView;
    private View sureTvView;
    private View clearLinkView;
    private View clearTxtView;

    @UiThread
    public ExtractCopyLinkFragment_ViewBinding(ExtractCopyLinkFragment target, View source) {
        // Held so unbind can reach the fragment; null marks the bindings as already cleared.
        this.fragment = target;

        // findRequiredViewAsType fails with the quoted description if the id is missing or the
        // view has another type.
        target.mLinkEt = Utils.findRequiredViewAsType(source, R.id.m_link_et, "field 'mLinkEt'", EditText.class);
        target.mResultEt = Utils.findRequiredViewAsType(source, R.id.m_result_et, "field 'mResultEt'", EditText.class);
        target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
        View view;
        // The extract and copy buttons are both fields and click targets, so each is looked up
        // once, cast, stored and given a listener.
        view = Utils.findRequiredView(source, R.id.m_extract_tv, "field 'mExtractTv' and method 'onClick'");
        target.mExtractTv = Utils.castView(view, R.id.m_extract_tv, "field 'mExtractTv'", GradientView.class);
        extractTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_sure_tv, "field 'mSureTv' and method 'onClick'");
        target.mSureTv = Utils.castView(view, R.id.m_sure_tv, "field 'mSureTv'", GradientView.class);
        sureTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The two clear areas have no field; they serve only as click targets.
        view = Utils.findRequiredView(source, R.id.m_clear_link_ll, "method 'onClick'");
        clearLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_clear_txt_ll, "method 'onClick'");
        clearTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtractCopyLinkFragment target = this.fragment;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        target.mLinkEt = null;
        target.mResultEt = null;
        target.mTipTv = null;
        target.mExtractTv = null;
        target.mSureTv = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the fragment.
        this.extractTvView.setOnClickListener(null);
        this.extractTvView = null;
        this.sureTvView.setOnClickListener(null);
        this.sureTvView = null;
        this.clearLinkView.setOnClickListener(null);
        this.clearLinkView = null;
        this.clearTxtView.setOnClickListener(null);
        this.clearTxtView = null;
    }
}
