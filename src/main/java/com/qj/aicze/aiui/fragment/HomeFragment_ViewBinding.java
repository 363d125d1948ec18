/*
 * Wires a HomeFragment to the views of its inflated layout and later takes that wiring apart. The
 * constructor looks up each view by id, stores the typed ones in the fragment's fields, and gives
 * thirteen of them a debounced click listener that forwards every click to the fragment's single
 * onViewClicked handler. Every view with a listener is also kept in a field of this object, so
 * that unbind can detach the listener. Construction must come first and unbind may run only once;
 * it nulls both the fragment's fields and the views held here.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;
import com.qj.baseutils.widget.GridViewForScrollView;

/**
 * The owner keeps this object as an Unbinder and calls unbind when the fragment's view goes away,
 * so the fragment stops pointing at views of a destroyed layout.
 */
public class HomeFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind uses null as its "already cleared" marker.
     */
    private HomeFragment target;

    /**
     * These View fields exist only so unbind can reach every view that has a listener. Seven of
     * them are never stored in the fragment, so without these fields their listeners could not be
     * removed.
     */
    private View hotCardLeftView;

    private View hotCardRightView;

    private View tabAllView;

    private View tabOfficeView;

    private View tabMediaView;

    private View tabMarketingView;

    private View searchLlView;

    private View vipIvView;

    private View featureVideoIvView;

    private View featureAiCreateIvView;

    private View featureTextVideoIvView;

    private View aiDrawBannerIvView;

    private View moreLlView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment fragment, View view) {
        this.target = fragment;

        // 根布局 LinearLayout，直接绑定
        fragment.mRootLl = Utils.findRequiredViewAsType(view, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);

        // The two grids are looked up and cast in one step because they get no listener.
        fragment.mQuickToolsGv = Utils.findRequiredViewAsType(view, R.id.quick_tools_gv, "field 'mQuickToolsGv'", GridViewForScrollView.class);
        fragment.mHotToolsGv = Utils.findRequiredViewAsType(view, R.id.hot_tools_gv, "field 'mHotToolsGv'", GridViewForScrollView.class);
        // Views that are both a fragment field and a click source are looked up first and then
        // cast. The same View instance is then used for the field, for the field kept here and for
        // the listener. castView fails when the view is not an ImageView.
        View view1 = Utils.findRequiredView(view, R.id.hot_card_left_iv, "field 'mHotCardLeftIv' and method 'onViewClicked'");
        fragment.mHotCardLeftIv = Utils.castView(view1, R.id.hot_card_left_iv, "field 'mHotCardLeftIv'", ImageView.class);
        this.hotCardLeftView = view1;
        // DebouncingOnClickListener ignores a click while an earlier click's reset is still
        // pending, so a fast double tap reaches onViewClicked only once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The handler gets the clicked view, so it must tell the thirteen sources apart by
                // view id.
                fragment.onViewClicked(view);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.hot_card_right_iv, "field 'mHotCardRightIv' and method 'onViewClicked'");
        fragment.mHotCardRightIv = Utils.castView(view2, R.id.hot_card_right_iv, "field 'mHotCardRightIv'", ImageView.class);
        this.hotCardRightView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        // The four tab TextViews follow the same pattern, so the fragment can both restyle them
        // and react to their clicks.
        View view3 = Utils.findRequiredView(view, R.id.tab_all_tv, "field 'mTabAllTv' and method 'onViewClicked'");
        fragment.mTabAllTv = Utils.castView(view3, R.id.tab_all_tv, "field 'mTabAllTv'", TextView.class);
        this.tabAllView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.tab_office_tv, "field 'mTabOfficeTv' and method 'onViewClicked'");
        fragment.mTabOfficeTv = Utils.castView(view4, R.id.tab_office_tv, "field 'mTabOfficeTv'", TextView.class);
        this.tabOfficeView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.tab_media_tv, "field 'mTabMediaTv' and method 'onViewClicked'");
        fragment.mTabMediaTv = Utils.castView(view5, R.id.tab_media_tv, "field 'mTabMediaTv'", TextView.class);
        this.tabMediaView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.tab_marketing_tv, "field 'mTabMarketingTv' and method 'onViewClicked'");
        fragment.mTabMarketingTv = Utils.castView(view6, R.id.tab_marketing_tv, "field 'mTabMarketingTv'", TextView.class);
        this.tabMarketingView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });

        // 其余控件仅绑定点击事件
        searchLlView = Utils.findRequiredView(view, R.id.search_ll, "method 'onViewClicked'");
        // From here on the views only forward clicks; the fragment gets no field for them and can
        // only recognise them by the view passed to onViewClicked.
        searchLlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        vipIvView = Utils.findRequiredView(view, R.id.vip_iv, "method 'onViewClicked'");
        vipIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        featureVideoIvView = Utils.findRequiredView(view, R.id.feature_video_iv, "method 'onViewClicked'");
        featureVideoIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        featureAiCreateIvView = Utils.findRequiredView(view, R.id.feature_ai_create_iv, "method 'onViewClicked'");
        featureAiCreateIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        featureTextVideoIvView = Utils.findRequiredView(view, R.id.feature_text_video_iv, "method 'onViewClicked'");
        featureTextVideoIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        aiDrawBannerIvView = Utils.findRequiredView(view, R.id.ai_draw_banner_iv, "method 'onViewClicked'");
        aiDrawBannerIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        moreLlView = Utils.findRequiredView(view, R.id.more_ll, "method 'onViewClicked'");
        moreLlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment fragment = this.target;
        if (fragment == null) {
            // A second unbind, or an unbind before construction finished, fails here instead of
            // calling methods on views that are already null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared before any other step, so even if a later step throws, a
            // repeated call still fails at the check above.
            this.target = null;
            // 解绑ButterKnife数据
            fragment.mRootLl = null;
            // Nulling the fragment's fields lets a fragment that outlives its view release that
            // view hierarchy. The fragment must not use these fields after unbind.
            fragment.mQuickToolsGv = null;
            fragment.mHotToolsGv = null;
            fragment.mHotCardLeftIv = null;
            fragment.mHotCardRightIv = null;
            fragment.mTabAllTv = null;
            fragment.mTabOfficeTv = null;
            fragment.mTabMediaTv = null;
            fragment.mTabMarketingTv = null;

            // 清空View引用 + 解绑点击事件
            this.hotCardLeftView.setOnClickListener(null);
            this.hotCardLeftView = null;
            // Each anonymous listener holds the fragment, so the listener is cleared before the
            // reference is dropped. Otherwise a view that outlives this binding would keep the
            // fragment reachable.
            this.hotCardRightView.setOnClickListener(null);
            this.hotCardRightView = null;
            this.tabAllView.setOnClickListener(null);
            this.tabAllView = null;
            this.tabOfficeView.setOnClickListener(null);
            this.tabOfficeView = null;
            this.tabMediaView.setOnClickListener(null);
            this.tabMediaView = null;
            this.tabMarketingView.setOnClickListener(null);
            this.tabMarketingView = null;

            // 清空其余控件的点击事件 + 清空View引用
            this.searchLlView.setOnClickListener(null);
            this.searchLlView = null;
            this.vipIvView.setOnClickListener(null);
            this.vipIvView = null;
            this.featureVideoIvView.setOnClickListener(null);
            this.featureVideoIvView = null;
            this.featureAiCreateIvView.setOnClickListener(null);
            this.featureAiCreateIvView = null;
            this.featureTextVideoIvView.setOnClickListener(null);
            this.featureTextVideoIvView = null;
            this.aiDrawBannerIvView.setOnClickListener(null);
            this.aiDrawBannerIvView = null;
            // This list must match the constructor one to one. A view bound there without a
            // matching pair here keeps its listener, and so keeps the fragment alive.
            this.moreLlView.setOnClickListener(null);
            this.moreLlView = null;
        }
    }
}
