/*
 * Wires MarketTweetDetailActivity2's annotated fields and its option rows' click handler to the
 * views in its layout, in the form of the other ButterKnife bindings: each required view is looked
 * up by id, and the clickable ids forward their clicks to onViewClicked. unbind reverses this and
 * can run only once.
 */
package com.qj.aicze.aiui.activity.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.aicze.widget.ChineseNumberEditText;

/**
 * Connects MarketTweetDetailActivity2's fields to its views and sends the clicks of the ids listed
 * below to onViewClicked; unbind undoes both and may run only once.
 */
public class MarketTweetDetailActivity2_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, which uses its null value to refuse a second
     * call.
     */
    private MarketTweetDetailActivity2 target;

    /**
     * Holds every view that got a click listener, in the order of the ids array, so unbind can
     * take the listeners off.
     */
    private View[] clickViews;

    @UiThread
    public MarketTweetDetailActivity2_ViewBinding(MarketTweetDetailActivity2 target) {
        // Without an explicit source the window's decor view is searched, so all ids must be in
        // the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MarketTweetDetailActivity2_ViewBinding(final MarketTweetDetailActivity2 target, View source) {
        this.target = target;

        // Each lookup throws at once if its id is absent or the view has another type.
        target.mBackIv = Utils.findRequiredViewAsType(source, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mRightTv2 = Utils.findRequiredViewAsType(source, R.id.m_right_tv2, "field 'mRightTv2'", TextView.class);
        target.tvDraw = Utils.findRequiredViewAsType(source, R.id.tvDraw, "field 'tvDraw'", TextView.class);
        target.tvDrawPro = Utils.findRequiredViewAsType(source, R.id.tvDrawPro, "field 'tvDrawPro'", TextView.class);
        target.mStyleRv = Utils.findRequiredViewAsType(source, R.id.m_style_rv, "field 'mStyleRv'", RecyclerView.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
        target.mAddTv = Utils.findRequiredViewAsType(source, R.id.m_add_tv, "field 'mAddTv'", TextView.class);
        target.mChangeTxtLl = Utils.findRequiredViewAsType(source, R.id.m_change_txt_ll, "field 'mChangeTxtLl'", LinearLayout.class);
        // The fields are bound by id, not by name: mAnchorTv is the dubbing_tv view and mMusicTv
        // the audio_tv view, so layout changes must keep these ids.
        target.mAnchorTv = Utils.findRequiredViewAsType(source, R.id.dubbing_tv, "field 'mAnchorTv'", TextView.class);
        target.mMusicTv = Utils.findRequiredViewAsType(source, R.id.audio_tv, "field 'mMusicTv'", TextView.class);
        target.mVideoTv = Utils.findRequiredViewAsType(source, R.id.video_tv, "field 'mVideoTv'", TextView.class);
        target.mBgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'mBgIv'", ImageView.class);
        target.mBackgroudRv = Utils.findRequiredViewAsType(source, R.id.m_backgroud_rv, "field 'mBackgroudRv'", RecyclerView.class);
        // tvDraw, tvDrawPro, m_add_tv and m_change_txt_ll are both fields and click targets;
        // m_create_tv, audio_ll, video_ll and anchor_ll are only clickable and have no field.
        int[] ids = {R.id.m_create_tv, R.id.tvDraw, R.id.tvDrawPro, R.id.m_add_tv, R.id.audio_ll, R.id.video_ll, R.id.m_change_txt_ll, R.id.anchor_ll};
        clickViews = new View[ids.length];
        // Each clickable id is looked up again even when it is also a field above; both lookups
        // find the same view.
        for (int i = 0; i < ids.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
            // Debouncing drops a click that follows another too quickly, so one tap on the create
            // button starts a single action.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Every listed view reaches the same handler, which tells them apart by the
                    // view passed in.
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketTweetDetailActivity2 target = this.target;
        // Calling unbind twice throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the guard holds even if a later step fails.
        this.target = null;

        target.mBackIv = null;
        target.mTitleTv = null;
        target.mRightTv2 = null;
        target.tvDraw = null;
        target.tvDrawPro = null;
        target.mStyleRv = null;
        target.mInputEt = null;
        target.mAddTv = null;
        target.mChangeTxtLl = null;
        target.mAnchorTv = null;
        target.mMusicTv = null;
        target.mVideoTv = null;
        target.mBgIv = null;
        target.mBackgroudRv = null;

        // The listeners are removed so the views stop referring to the activity; clickViews is
        // then dropped as well.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
