/*
 * ButterKnife binding of MineFragment, in the form of the other checked-in bindings: it fills the
 * @BindView fields from the inflated fragment_mine layout and sends taps on the @OnClick views to
 * onViewClicked. unbind clears the fields and the listeners.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.baseutils.widget.CircleImageView;
import com.qj.baseutils.widget.GradientView;

/**
 * The constructor binds fields and listeners, and unbind undoes both. Calling unbind a second time
 * throws.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Each of these ten views sends its taps to onViewClicked. Index i here matches index i in
     * clickViews.
     */
    private static final int[] CLICK_IDS = {R.id.m_bind_account_tv, R.id.m_copy_user_id_tv, R.id.m_details_tv,
            R.id.m_order_ll, R.id.m_works_ll, R.id.m_rights_ll, R.id.m_charge_iv, R.id.m_head_iv,
            R.id.m_userinfo_ll, R.id.m_vip_ll};

    /**
     * Becomes null in unbind, which marks the bindings as cleared.
     */
    private MineFragment target;

    /**
     * Holds each clickable view so unbind can remove its listener.
     */
    private final View[] clickViews = new View[CLICK_IDS.length];

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.m_head_iv, "field 'mHeadIv'", CircleImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
        target.mUserIdTv = Utils.findRequiredViewAsType(source, R.id.m_user_id_tv, "field 'mUserIdTv'", TextView.class);
        target.mCopyUserIdTv = Utils.findRequiredViewAsType(source, R.id.m_copy_user_id_tv, "field 'mCopyUserIdTv'", ImageView.class);
        target.mUserinfoTv = Utils.findRequiredViewAsType(source, R.id.m_userinfo_tv, "field 'mUserinfoTv'", TextView.class);
        target.mBanTv = Utils.findRequiredViewAsType(source, R.id.m_ban_iv, "field 'mBanTv'", TextView.class);
        target.mVipTimeTv = Utils.findRequiredViewAsType(source, R.id.m_viptime_tv, "field 'mVipTimeTv'", TextView.class);
        target.mBindAccountTv = Utils.findRequiredViewAsType(source, R.id.m_bind_account_tv, "field 'mBindAccountTv'", GradientView.class);
        target.mDetailsTv = Utils.findRequiredViewAsType(source, R.id.m_details_tv, "field 'mDetailsTv'", GradientView.class);
        for (int i = 0; i < CLICK_IDS.length; i++) {
            // Throws when a clickable id is missing from the layout.
            View view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
            clickViews[i] = view;
            // ButterKnife's debouncing listener handles a quick double tap only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind is rejected here, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a call that throws part way still counts as unbound.
        this.target = null;

        target.recyclerView = null;
        target.mHeadIv = null;
        target.mNameTv = null;
        target.mUserIdTv = null;
        target.mCopyUserIdTv = null;
        target.mUserinfoTv = null;
        target.mBanTv = null;
        target.mVipTimeTv = null;
        target.mBindAccountTv = null;
        target.mDetailsTv = null;

        // Listeners are removed so the views no longer refer to the fragment. The slots are
        // cleared as well.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
