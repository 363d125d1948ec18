/*
 * Wires MarketTweetDetailActivity's annotated fields and click handler to the views in its layout,
 * in the form of the other ButterKnife bindings: each required view is looked up by id, and the
 * four option rows and the right title button forward their clicks to onViewClicked. unbind
 * reverses this and can run only once.
 */
package com.qj.aicze.aiui.activity.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class MarketTweetDetailActivity_ViewBinding implements Unbinder {
    private MarketTweetDetailActivity target;

    private View[] clickViews;

    @UiThread
    public MarketTweetDetailActivity_ViewBinding(MarketTweetDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MarketTweetDetailActivity_ViewBinding(final MarketTweetDetailActivity target, View source) {
        this.target = target;

        target.mRightTv2 = Utils.findRequiredViewAsType(source, R.id.m_right_tv2, "field 'mRightTv2'", TextView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        int[] ids = {R.id.ll_draw, R.id.ll_bg, R.id.ll_text, R.id.ll_tts, R.id.m_right_tv2};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketTweetDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRightTv2 = null;
        target.mTitleTv = null;
        target.ivBg = null;

        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
