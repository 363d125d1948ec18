/*
 * Connects `ShowHistoryRecordsActivity`'s fields, its copy button and its back button to views
 * found under a root view. `unbind` clears them again. One view serves both as the
 * `showHistoryRecordsBtn` field and as a click source, so it is looked up once and then cast. The
 * back button is bound only for its click.
 */
package com.qj.aicze.xzui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class ShowHistoryRecordsActivity_ViewBinding implements Unbinder {
    private ShowHistoryRecordsActivity target;

    private View historyButtonView;
    private View backView;

    @UiThread
    public ShowHistoryRecordsActivity_ViewBinding(ShowHistoryRecordsActivity target) {
        // Resolves views from the decor view, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowHistoryRecordsActivity_ViewBinding(final ShowHistoryRecordsActivity target, View source) {
        this.target = target;


        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.showHistoryRecordsText = Utils.findRequiredViewAsType(source, R.id.show_history_records_text, "field 'showHistoryRecordsText'", TextView.class);
        // The description names both the field and the method so that an error message points at
        // both uses of this id.
        historyButtonView = Utils.findRequiredView(source, R.id.show_history_records_btn, "field 'showHistoryRecordsBtn' and method 'onViewClicked'");
        // Reuses the same view instead of a second lookup. The cast throws if the id is not a
        // `Button`.
        target.showHistoryRecordsBtn = Utils.castView(historyButtonView, R.id.show_history_records_btn, "field 'showHistoryRecordsBtn'", Button.class);
        // Both buttons call `onViewClicked`, which switches on the view id.
        historyButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The title is bound after the copy button. The order does not matter because each lookup
        // is independent.
        target.mTitle=Utils.findRequiredViewAsType(source,R.id.m_title_tv, "field 'mTitle'", TextView.class);



        backView = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        ShowHistoryRecordsActivity target = this.target;
        // Prevents a double `unbind`, which would otherwise hit null listener fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.showHistoryRecordsText = null;
        target.showHistoryRecordsBtn = null;
        target.mTitle=null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // activity.
        historyButtonView.setOnClickListener(null);
        historyButtonView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
