/*
 * Binds ExtractResultActivity's view fields to views found under a given root and routes clicks on
 * the select row, copy, extract and back views to the activity's single onClick. Each clickable
 * view is also kept in a field of its own so unbind can detach its listener later. unbind clears
 * every bound field and listener exactly once. A second call throws because target has already
 * been set to null.
 */
package com.qj.aicze.aiui.extract;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;
import com.qj.baseutils.widget.GradientView;

public class ExtractResultActivity_ViewBinding implements Unbinder {
    private ExtractResultActivity target;

    private View viewSelectLl;
    private View viewCopyTv;
    private View viewExtractTv;
    private View viewBackIv;

    @UiThread
    public ExtractResultActivity_ViewBinding(ExtractResultActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExtractResultActivity_ViewBinding(ExtractResultActivity target, View source) {
        this.target = target;

        // Shared holder: each clickable view is first found as a plain View, then cast into its
        // typed field, and that same object receives the listener.
        View view;
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mResultEt = Utils.findRequiredViewAsType(source, R.id.m_result_et, "field 'mResultEt'", EditText.class);
        target.mPicLl = Utils.findRequiredViewAsType(source, R.id.m_pic_ll, "field 'mPicLl'", LinearLayout.class);
        target.mPicRv = Utils.findRequiredViewAsType(source, R.id.m_pic_rv, "field 'mPicRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.m_select_ll, "field 'mSelectLl' and method 'onClick'");
        target.mSelectLl = Utils.castView(view, R.id.m_select_ll, "field 'mSelectLl'", LinearLayout.class);
        viewSelectLl = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that follow one another too
        // quickly, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSelectIv = Utils.findRequiredViewAsType(source, R.id.m_select_iv, "field 'mSelectIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.m_copy_tv, "field 'mCopyTv' and method 'onClick'");
        target.mCopyTv = Utils.castView(view, R.id.m_copy_tv, "field 'mCopyTv'", GradientView.class);
        viewCopyTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_extract_tv, "field 'mExtractTv' and method 'onClick'");
        target.mExtractTv = Utils.castView(view, R.id.m_extract_tv, "field 'mExtractTv'", GradientView.class);
        viewExtractTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back view has no field on the activity; only its listener is bound, and the view is
        // kept in viewBackIv so the listener can be removed.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onClick'");
        viewBackIv = view;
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
        ExtractResultActivity target = this.target;
        // Guards against a second unbind; target is set to null right after, so this check trips
        // on any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's fields drops its references to the view tree once unbinding
        // happens.
        target.mRootLl = null;
        target.mTitleTv = null;
        target.mResultEt = null;
        target.mPicLl = null;
        target.mPicRv = null;
        target.mSelectLl = null;
        target.mSelectIv = null;
        target.mCopyTv = null;
        target.mExtractTv = null;

        // Removing listeners matters because each anonymous listener captures the activity, so
        // views that outlive the binding would otherwise keep it reachable.
        viewSelectLl.setOnClickListener(null);
        viewSelectLl = null;
        viewCopyTv.setOnClickListener(null);
        viewCopyTv = null;
        viewExtractTv.setOnClickListener(null);
        viewExtractTv = null;
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
    }
}
