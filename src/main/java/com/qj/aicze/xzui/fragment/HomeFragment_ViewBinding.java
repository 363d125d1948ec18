/*
 * Connects a HomeFragment to its inflated layout: it fills eight view fields on the fragment and
 * routes clicks from eight other views to the fragment's single onViewClicked method. The
 * constructor runs all lookups against the given source view. Utils.findRequiredView and
 * findRequiredViewAsType fail at once if an id is absent or of the wrong type, so the fragment
 * never runs with a half-bound layout. The clickable views are kept in this object's own fields
 * because unbind must reach them to detach their listeners. Call unbind exactly once, after
 * construction.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.qj.aicze.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind sets it to null as its marker that the
     * bindings are gone.
     */
    private HomeFragment target;

    /**
     * These eight fields exist only so unbind can remove the listeners. The fragment has no fields
     * of its own for these views.
     */
    private View viewIvCreate;
    private View viewIvRewrite;
    private View viewTvExpand;
    private View viewTvAiChat;
    private View viewTvExtract;
    private View viewIvTcq;
    private View viewTvDub;
    private View viewTvRemoveMark;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // A scratch reference reused for each clickable view, so each lookup is followed directly
        // by its listener setup.
        View view;
        // The quoted text describes the binding and is used in the error message if the id is
        // missing or the view has another type.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
        target.ryWork1 = Utils.findRequiredViewAsType(source, R.id.ry_work_1, "field 'ryWork1'", RecyclerView.class);
        target.ryWork2 = Utils.findRequiredViewAsType(source, R.id.ry_work_2, "field 'ryWork2'", RecyclerView.class);
        target.ryMedia1 = Utils.findRequiredViewAsType(source, R.id.ry_media_1, "field 'ryMedia1'", RecyclerView.class);
        target.ryMedia2 = Utils.findRequiredViewAsType(source, R.id.ry_media_2, "field 'ryMedia2'", RecyclerView.class);
        target.ryMarketing1 = Utils.findRequiredViewAsType(source, R.id.ry_marketing_1, "field 'ryMarketing1'", RecyclerView.class);
        target.ryMarketing2 = Utils.findRequiredViewAsType(source, R.id.ry_marketing_2, "field 'ryMarketing2'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_create, "method 'onViewClicked'");
        viewIvCreate = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
        // handled a re-enable post, so a fast double tap calls doClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eight listeners forward the clicked view itself, so the fragment must tell
                // the buttons apart by v.getId().
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rewrite, "method 'onViewClicked'");
        viewIvRewrite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_expand, "method 'onViewClicked'");
        viewTvExpand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ai_chat, "method 'onViewClicked'");
        viewTvAiChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_extract, "method 'onViewClicked'");
        viewTvExtract = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tcq, "method 'onViewClicked'");
        viewIvTcq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dub, "method 'onViewClicked'");
        viewTvDub = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_remove_mark, "method 'onViewClicked'");
        viewTvRemoveMark = view;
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
        HomeFragment target = this.target;
        // A second unbind call fails here rather than dereferencing the nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other fields, so even a failure part way through cannot let unbind
        // run twice.
        this.target = null;
        target.mRootLl = null;
        target.banner = null;
        target.ryWork1 = null;
        target.ryWork2 = null;
        target.ryMedia1 = null;
        target.ryMedia2 = null;
        target.ryMarketing1 = null;
        target.ryMarketing2 = null;
        // Removing each listener drops the anonymous instance that captures target, so the views
        // no longer reach the fragment.
        viewIvCreate.setOnClickListener(null);
        viewIvCreate = null;
        viewIvRewrite.setOnClickListener(null);
        viewIvRewrite = null;
        viewTvExpand.setOnClickListener(null);
        viewTvExpand = null;
        viewTvAiChat.setOnClickListener(null);
        viewTvAiChat = null;
        viewTvExtract.setOnClickListener(null);
        viewTvExtract = null;
        viewIvTcq.setOnClickListener(null);
        viewIvTcq = null;
        viewTvDub.setOnClickListener(null);
        viewTvDub = null;
        viewTvRemoveMark.setOnClickListener(null);
        viewTvRemoveMark = null;
    }
}
