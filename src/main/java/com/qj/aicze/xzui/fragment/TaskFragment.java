/*
 * Builds a task screen whose VIP row is shown or hidden from ChargeManager's current VIP state,
 * and sends taps on its rows to other screens or a dialog. onCreateView binds the views, registers
 * with RxBus and then runs initView. After that, a "refresh" event of type "userinfo" runs the VIP
 * check again, so the row follows membership changes until onDestroy unregisters the fragment.
 */
package com.qj.aicze.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.manager.ChargeManager;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.activity.mine.ChargeActivity;
import com.qj.aicze.xzui.activity.task.EarnCashActivity;
import com.qj.aicze.xzui.activity.task.MediaActivity;

@Deprecated
public class TaskFragment extends Fragment {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_back_iv)
    ImageView mBackIv;
    @BindView(R.id.m_video_tip_tv)
    TextView mVideoTipTv;
    @BindView(R.id.m_vip_ll)
    LinearLayout mVipLl;

    /**
     * Reads the VIP flag on every call instead of caching it, so each later call reflects the
     * current state; VIP users get GONE, which also removes the row's space from the layout, and
     * everyone else sees it.
     */
    private void refreshVipVisibility() {
        boolean isVip = ChargeManager.getInstance().isVip();
        if (isVip) {
            mVipLl.setVisibility(View.GONE);
        } else {
            mVipLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after ButterKnife.bind in onCreateView, because every bound field is null before
     * binding.
     */
    private void initView() {
        Utils.setStatusBar(getActivity(), mRootLl);
        mTitleTv.setText("任务");
        mBackIv.setVisibility(View.GONE);
        refreshVipVisibility();
    }

    @OnClick({R.id.m_earn_ll, R.id.m_follow_ll, R.id.m_video_ll, R.id.m_vip_ll, R.id.m_share_ll})
    public void onClick(View view) {
        // A single Intent is created before the switch and only gets a target class in the
        // branches that start an activity; the follow branch opens a dialog through Utils.showTip2
        // and leaves it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_vip_ll:
                intent.setClass(getActivity(), ChargeActivity.class);
                startActivity(intent);
                break;
            case R.id.m_video_ll:
                intent.setClass(getActivity(), MediaActivity.class);
                startActivity(intent);
                break;
            case R.id.m_earn_ll:
                intent.setClass(getActivity(), EarnCashActivity.class);
                startActivity(intent);
                break;
            case R.id.m_follow_ll:
                Utils.showTip2(getActivity(), null, "关注微信公众号：示例账号", "我知道了",
                        0, R.color.theme_color, null);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task, null);
        ButterKnife.bind(this, view);
        // Registering here makes onRefresh receive events from view creation until onDestroy; an
        // event posted before this point is not delivered to this fragment.
        RxBus.get().register(this);
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * RxBus delivers "refresh" events on the main thread, so onRefresh may change views directly.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(RefreshEvent event) {
        // Posters must set event.type, because it is dereferenced without a null check; any type
        // other than "userinfo" is ignored.
        if (event.type.equals("userinfo")) {
            refreshVipVisibility();
        }
    }
}
