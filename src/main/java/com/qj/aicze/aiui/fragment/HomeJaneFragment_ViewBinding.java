/*
 * Connects the fragment's fields and click targets to the inflated root view, and disconnects them
 * again. The constructor looks up each view by id, stores it in a typed field on the target, and
 * gives five clickable views a DebouncingOnClickListener that forwards to onViewClicked. Those
 * views are also kept in fields here so that unbind can remove their listeners. unbind clears both
 * the target's fields and the listeners, and may run only once.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.qj.aicze.R;

import me.relex.circleindicator.CircleIndicator2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeJaneFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means this binding has already been
     * unbound.
     */
    private HomeJaneFragment target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View declarationDialogView;

    private View secondCreationView;

    private View homeTitleView;

    private View cartoonTweetView;

    private View gotoVipView;

    @UiThread
    public HomeJaneFragment_ViewBinding(final HomeJaneFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup takes the root view, an id and a label naming the field or method it serves.
        target.mTitleView = Utils.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.mMenuRv = Utils.findRequiredViewAsType(source, R.id.menu_rv, "field 'mMenuRv'", RecyclerView.class);
        target.mHotMenuRv = Utils.findRequiredViewAsType(source, R.id.hot_menu_rv, "field 'mHotMenuRv'", RecyclerView.class);
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", ConvenientBanner.class);
        target.mExampleMi = Utils.findRequiredViewAsType(source, R.id.example_mi, "field 'mExampleMi'", MagicIndicator.class);
        target.mExampleVp = Utils.findRequiredViewAsType(source, R.id.example_vp, "field 'mExampleVp'", ViewPager.class);
        target.mHomeToolBar = Utils.findRequiredViewAsType(source, R.id.home_tool_bar, "field 'mHomeToolBar'", Toolbar.class);
        target.mCircleIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'mCircleIndicator'", CircleIndicator2.class);
        // The local view is reused for each clickable view in turn, and each one is stored in its
        // own field before its listener is set.
        view = Utils.findRequiredView(source, R.id.declaration_dialog_iv, "method 'onViewClicked'");
        declarationDialogView = view;
        // ButterKnife's DebouncingOnClickListener ignores further taps on any debounced view until
        // the main thread has handled the current one, so a quick double tap starts a screen only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.second_creation_iv, "method 'onViewClicked'");
        secondCreationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_title_iv, "method 'onViewClicked'");
        homeTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cartoon_tweet_iv, "method 'onViewClicked'");
        cartoonTweetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gotoVip, "method 'onViewClicked'");
        gotoVipView = view;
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
        HomeJaneFragment target = this.target;
        // A second unbind throws instead of quietly doing nothing, and target is cleared before
        // the fields are reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fragment's fields to null means it holds no references to a view hierarchy
        // that has been destroyed.
        target.mTitleView = null;
        target.mMenuRv = null;
        target.mHotMenuRv = null;
        target.mBannerView = null;
        target.mExampleMi = null;
        target.mExampleVp = null;
        target.mHomeToolBar = null;
        target.mCircleIndicator = null;

        // The listeners capture the fragment, so they are removed before their views are dropped.
        declarationDialogView.setOnClickListener(null);
        declarationDialogView = null;
        secondCreationView.setOnClickListener(null);
        secondCreationView = null;
        homeTitleView.setOnClickListener(null);
        homeTitleView = null;
        cartoonTweetView.setOnClickListener(null);
        cartoonTweetView = null;
        gotoVipView.setOnClickListener(null);
        gotoVipView = null;
    }
}
