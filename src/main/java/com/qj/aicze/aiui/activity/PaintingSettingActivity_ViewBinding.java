/*
 * Binds PaintingSettingActivity's annotated fields to views in a layout and routes clicks on three
 * views to its onViewClicked. The constructor looks up each required view by id and casts it to
 * the field's type. It keeps every clickable view in a field so unbind can later remove its
 * listener. unbind nulls target, all fields and the listeners. It works once only: a second call
 * finds target null and throws.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class PaintingSettingActivity_ViewBinding implements Unbinder {
    private PaintingSettingActivity target;

    private View view2131361953;
    private View view2131365235;
    private View view2131363035;

    @UiThread
    public PaintingSettingActivity_ViewBinding(PaintingSettingActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaintingSettingActivity_ViewBinding(PaintingSettingActivity target, View source) {
        this.target = target;

        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        // This view is both a field and a click source, so it is found once as a plain View, kept
        // for its listener, and then cast for the field.
        View view = Utils.findRequiredView(source, R.id.ai_draw_tv, "field 'mAiDrawTv' and method 'onViewClicked'");
        target.mAiDrawTv = Utils.castView(view, R.id.ai_draw_tv, "field 'mAiDrawTv'", TextView.class);
        view2131361953 = view;
        // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upload, "field 'mUploadTv' and method 'onViewClicked'");
        target.mUploadTv = Utils.castView(view, R.id.tv_upload, "field 'mUploadTv'", TextView.class);
        view2131365235 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mPaintingStyleLl = Utils.findRequiredViewAsType(source, R.id.painting_style_ll, "field 'mPaintingStyleLl'", LinearLayout.class);
        // This view has no field in the activity; it is looked up only to attach the click handler
        // and kept only so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.iv, "method 'onViewClicked'");
        view2131363035 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PaintingSettingActivity target = this.target;
        // Guards against a second unbind, since target is nulled just below on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mAiDrawTv = null;
        target.mUploadTv = null;
        target.mPaintingStyleLl = null;

        // Each anonymous listener captured target, so clearing the listeners stops these views
        // from keeping the activity reachable.
        view2131361953.setOnClickListener(null);
        view2131361953 = null;
        view2131365235.setOnClickListener(null);
        view2131365235 = null;
        view2131363035.setOnClickListener(null);
        view2131363035 = null;
    }
}
