/*
 * Connects SummaryActivity to its layout: it looks up each view by id and stores the needed ones
 * in the activity's fields. It also routes clicks on eight views to the activity's single
 * onViewClicked. The view references kept here let unbind later detach those listeners and null
 * the activity's fields, after which the binding cannot be used again.
 */
package com.qj.aicze.aiui.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.aicze.widget.ChineseNumberEditText;

public class SummaryActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null target marks the binding as cleared.
     */
    private SummaryActivity target;

    /**
     * Click targets kept only so unbind can remove their listeners; most have no matching activity
     * field.
     */
    private View viewBackIv;

    private View viewDeleteLl;

    private View viewCopyTv;

    private View viewSummaryTv;

    private View viewCopySummaryTv;

    private View viewPhotoFetchLl;

    private View viewRightTv;

    private View viewSaveSummaryTv;

    /**
     * Uses the window's decor view as the root, so ids are searched across the whole activity
     * layout.
     */
    @UiThread
    public SummaryActivity_ViewBinding(SummaryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SummaryActivity_ViewBinding(final SummaryActivity target, View source) {
        this.target = target;

        // Each lookup is required and typed; the text argument names the field or method the view
        // serves.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
        target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", TextView.class);
        target.mSummaryLl = Utils.findRequiredViewAsType(source, R.id.m_summary_ll, "field 'mSummaryLl'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        View view;
        // m_right_tv is both a field and a click target, so it is found once, cast for the field
        // and kept for unbind.
        view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
        target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
        viewRightTv = view;
        // DebouncingOnClickListener ignores clicks that arrive in rapid succession, so a double
        // tap starts the action once. Every listener forwards the view to onViewClicked, which
        // tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        viewBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
        viewDeleteLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
        viewCopyTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_summary_tv, "method 'onViewClicked'");
        viewSummaryTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_copy_summary_tv, "method 'onViewClicked'");
        viewCopySummaryTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_fetch_ll, "method 'onViewClicked'");
        viewPhotoFetchLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_summary_tv, "method 'onViewClicked'");
        viewSaveSummaryTv = view;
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
        // Target is cleared first, so a second call throws IllegalStateException instead of
        // running again.
        SummaryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbind.
        target.mRootLl = null;
        target.mTitleTv = null;
        target.mSizeTv = null;
        target.mInputEt = null;
        target.mResultTv = null;
        target.mSummaryLl = null;
        target.mScrollView = null;
        target.mRightTv = null;

        // Removing the listeners drops the views' references to the anonymous listeners, each of
        // which holds the activity.
        viewRightTv.setOnClickListener(null);
        viewRightTv = null;
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
        viewDeleteLl.setOnClickListener(null);
        viewDeleteLl = null;
        viewCopyTv.setOnClickListener(null);
        viewCopyTv = null;
        viewSummaryTv.setOnClickListener(null);
        viewSummaryTv = null;
        viewCopySummaryTv.setOnClickListener(null);
        viewCopySummaryTv = null;
        viewPhotoFetchLl.setOnClickListener(null);
        viewPhotoFetchLl = null;
        viewSaveSummaryTv.setOnClickListener(null);
        viewSaveSummaryTv = null;
    }
}
