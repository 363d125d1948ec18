/*
 * Binds ChargeActivity's views from its layout. Seventeen fields are filled, and four views (pay,
 * agreement text, VIP rights and back) get listeners that all call the activity's onViewClicked.
 * Each lookup throws if its id is missing or has the wrong type, so the layout must contain every
 * id used here. The four clickable views are kept in this object's fields so that unbind can
 * remove their listeners after clearing the activity's fields; unbind may be called only once.
 */
package com.qj.aicze.xzui.activity.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.qj.aicze.R;
import com.qj.baseutils.widget.GradientView;
import com.qj.baseutils.widget.GridViewForScrollView;

public class ChargeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind.
     */
    private ChargeActivity target;

    private View payView;
    private View agreementView;
    private View vipRightsView;
    private View backView;

    @UiThread
    public ChargeActivity_ViewBinding(ChargeActivity target) {
        // Single-argument binding uses the decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
        this.target = target;

        View view;
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        // Each findRequiredViewAsType both finds and casts the view, so a view of another class
        // fails at bind time rather than at first use.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
        target.mVipGv = Utils.findRequiredViewAsType(source, R.id.m_vip_gv, "field 'mVipGv'", GridViewForScrollView.class);
        // The field mCouponLl is filled from the m_get_coupon_ll id.
        target.mCouponLl = Utils.findRequiredViewAsType(source, R.id.m_get_coupon_ll, "field 'mCouponLl'", LinearLayout.class);
        // The coupon time view is bound as a CountdownView, not as a TextView.
        target.mCouponTimeTv = Utils.findRequiredViewAsType(source, R.id.m_coupon_time_tv, "field 'mCouponTimeTv'",
                CountdownView.class);
        target.mCouponPriceTv = Utils.findRequiredViewAsType(source, R.id.m_coupon_price_tv, "field 'mCouponPriceTv'",
                TextView.class);
        target.mCouponNameTv = Utils.findRequiredViewAsType(source, R.id.m_coupon_name_tv, "field 'mCouponNameTv'", TextView.class);
        target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);

        // Pay is both a field (a GradientView) and a click target, so it is looked up once and
        // then cast separately.
        view = Utils.findRequiredView(source, R.id.m_pay_tv, "field 'mPayTv' and method 'onViewClicked'");
        target.mPayTv = Utils.castView(view, R.id.m_pay_tv, "field 'mPayTv'", GradientView.class);
        payView = view;
        // Each of the four listeners forwards the clicked view itself, and the activity tells them
        // apart by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // The agreement checkbox is bound as a field only and gets no listener here.
        target.mMembershipAgreementCb = Utils.findRequiredViewAsType(source, R.id.membership_agreement_cb,
                "field 'mMembershipAgreementCb'", CheckBox.class);

        // The agreement text is both a field and a click target, handled with the same
        // lookup-then-cast pattern as pay.
        view = Utils.findRequiredView(source, R.id.membership_agreement_tv, "field 'mMembershipAgreementTv' and method " +
                "'onViewClicked'");
        target.mMembershipAgreementTv = Utils.castView(view, R.id.membership_agreement_tv,
                "field 'mMembershipAgreementTv'", TextView.class);
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // The VIP rights text is likewise a field and a click target.
        view = Utils.findRequiredView(source, R.id.tv_vip_rights, "field 'tvVipRights' and method 'onViewClicked'");
        target.tvVipRights = Utils.castView(view, R.id.tv_vip_rights, "field 'tvVipRights'", TextView.class);
        vipRightsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // The three indicator images are plain fields with no listeners.
        target.indicator1 = Utils.findRequiredViewAsType(source, R.id.indicator1, "field 'indicator1'", ImageView.class);
        target.indicator2 = Utils.findRequiredViewAsType(source, R.id.indicator2, "field 'indicator2'", ImageView.class);
        target.indicator3 = Utils.findRequiredViewAsType(source, R.id.indicator3, "field 'indicator3'", ImageView.class);

        // Back has a listener but no field in the activity.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeActivity target = this.target;
        // The null check, together with clearing target first, makes a second unbind throw instead
        // of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled, so the activity no longer holds the views
        // after unbinding.
        target.mRootLl = null;
        target.mTitleTv = null;
        target.banner = null;
        target.mVipGv = null;
        target.mCouponLl = null;
        target.mCouponTimeTv = null;
        target.mCouponPriceTv = null;
        target.mCouponNameTv = null;
        target.mTipTv = null;
        target.scrollview = null;
        target.mPayTv = null;
        target.mMembershipAgreementCb = null;
        target.mMembershipAgreementTv = null;
        target.tvVipRights = null;
        target.indicator1 = null;
        target.indicator2 = null;
        target.indicator3 = null;

        // Listener removal uses the views saved in this object, because the activity's fields are
        // already null at this point.
        payView.setOnClickListener(null);
        payView = null;

        agreementView.setOnClickListener(null);
        agreementView = null;

        vipRightsView.setOnClickListener(null);
        vipRightsView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
