/*
 * Connects a WriteResultFragment to its layout. The constructor fills the topic, word-count and
 * article-list fields and sends clicks on the rewrite and save views to the fragment's
 * onViewClicked, which switches on the view id. unbind clears those fields and both listeners, so
 * the fragment stops holding views.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class WriteResultFragment_ViewBinding implements Unbinder {
    private WriteResultFragment target;

    /**
     * Held only so unbind can detach the listeners; the fragment itself never gets these two
     * views.
     */
    private View rewriteView;
    private View saveView;

    @UiThread
    public WriteResultFragment_ViewBinding(final WriteResultFragment target, View source) {
        this.target = target;

        View view;
        target.mTopicTv = Utils.findRequiredViewAsType(source, R.id.m_topic_tv, "field 'mTopicTv'", TextView.class);
        target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.m_number_tv, "field 'mNumberTv'", TextView.class);
        target.mArticleLv = Utils.findRequiredViewAsType(source, R.id.m_article_lv, "field 'mArticleLv'", ListView.class);
        view = Utils.findRequiredView(source, R.id.m_rewrite_tv, "method 'onViewClicked'");
        rewriteView = view;
        // Both click listeners are debouncing listeners, so rapid repeated taps are collapsed
        // before reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_save_tv, "method 'onViewClicked'");
        saveView = view;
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
        WriteResultFragment target = this.target;
        // Calling unbind twice fails here, since the first call nulls target before clearing
        // anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopicTv = null;
        target.mNumberTv = null;
        target.mArticleLv = null;

        rewriteView.setOnClickListener(null);
        rewriteView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
