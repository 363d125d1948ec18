/*
 * Binds the activity's view fields by id and wires the back, create and copy views to its
 * onViewClicked through debouncing click listeners; unbind reverses both. The three click views
 * are kept in fields so their listeners can be removed on unbind.
 */
package com.qj.aicze.xzui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.aicze.widget.ChineseNumberEditText;

public class AISEOActivity_ViewBinding implements Unbinder {
    private AISEOActivity target;

    private View backView;

    private View createView;

    private View copyView;

    @UiThread
    public AISEOActivity_ViewBinding(AISEOActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AISEOActivity_ViewBinding(final AISEOActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mTopicEt = Utils.findRequiredViewAsType(source, R.id.m_topic_et, "field 'mTopicEt'", ChineseNumberEditText.class);
        target.mNameEt = Utils.findRequiredViewAsType(source, R.id.m_name_et, "field 'mNameEt'", ChineseNumberEditText.class);
        target.mKeywordEt = Utils.findRequiredViewAsType(source, R.id.m_keyword_et, "field 'mKeywordEt'", ChineseNumberEditText.class);
        target.mDescEt = Utils.findRequiredViewAsType(source, R.id.m_desc_et, "field 'mDescEt'", ChineseNumberEditText.class);
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
        target.mDescSizeTv = Utils.findRequiredViewAsType(source, R.id.m_desc_size_tv, "field 'mDescSizeTv'", TextView.class);
        target.mCreateLl = Utils.findRequiredViewAsType(source, R.id.m_create_ll, "field 'mCreateLl'", LinearLayout.class);
        target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backView = view;
        // Debouncing drops a click that comes too soon after another, so a double tap on create
        // does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
        createView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AISEOActivity target = this.target;
        // A second unbind throws instead of passing silently, because the first one cleared the
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity holding no views after unbind.
        target.mRootLl = null;
        target.mTitleTv = null;
        target.mTopicEt = null;
        target.mNameEt = null;
        target.mKeywordEt = null;
        target.mDescEt = null;
        target.mSizeTv = null;
        target.mDescSizeTv = null;
        target.mCreateLl = null;
        target.mResultTv = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        backView.setOnClickListener(null);
        backView = null;
        createView.setOnClickListener(null);
        createView = null;
        copyView.setOnClickListener(null);
        copyView = null;
    }
}
