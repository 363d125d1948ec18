/*
 * Renders the profile tab: a header with name, ID, avatar, VIP and ban state, and a menu list
 * whose first "trial" row appears only for users who are logged in but not VIP members.
 * onCreateView binds the views, registers with RxBus and builds the menu. updateUserInfo then
 * redraws everything from the UserInfoManager, CoinManager, CommonSetting and BanManager
 * singletons. RxBus "refresh" events become delayed Handler messages that show or hide a login
 * loading dialog and trigger a redraw. Clicks are routed by menu item id or view id to other
 * screens, to the charge flow, or to a VIP and ban refresh with a 10-second cooldown.
 */
package com.qj.aicze.xzui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.fenvero.common.SdkClient;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.qj.aicze.AppConstants;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.api.BanRequester;
import com.qj.aicze.manager.BanManager;
import com.qj.aicze.manager.ChargeManager;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.CoinManager;
import com.qj.aicze.manager.SortDataManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.manager.bean.BanInfo;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.bean.BanBean;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.CountdownTimerWrapper;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.ImageUtil;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.activity.creater.CreaterActivity;
import com.qj.aicze.xzui.activity.home.OriginalActivity;
import com.qj.aicze.xzui.activity.mine.AboutActivity;
import com.qj.aicze.xzui.activity.mine.BillsActivity;
import com.qj.aicze.aiui.activity.mine.FeedBackActivity;
import com.qj.aicze.aiui.activity.mine.FeedBackTypeActivity;
import com.qj.aicze.xzui.activity.mine.SetActivity;
import com.qj.aicze.xzui.activity.mine.UserInfoActivity;
import com.qj.aicze.xzui.activity.mine.WeChatServiceActivity;
import com.qj.aicze.ui.adapter.rv.MineMenuAdapter;
import com.qj.aicze.xzui.dialog.Dialog_Exchange;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.baseutils.Base64Util.DeviceInfo;
import com.qj.baseutils.util.ToastUtils;
import com.qj.baseutils.image.ImageLoader;
import com.qj.baseutils.widget.CircleImageView;
import com.qj.baseutils.widget.GradientView;
import com.snowplowanalytics.snowplow.Snowplow;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import logging.core.util.Logger;

public class MineFragment extends Fragment {
    /**
     * Created lazily by MSG_SHOW_LOADING and set back to null on every dismissal, so the next show
     * builds a fresh dialog.
     */
    LoadingDialog loadingDialog;
    @BindView(R.id.m_head_iv)
    CircleImageView mHeadIv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_userinfo_tv)
    TextView mUserinfoTv;
    @BindView(R.id.m_details_tv)
    GradientView mDetailsTv;
    @BindView(R.id.m_ban_iv)
    TextView mBanTv;
    @BindView(R.id.m_viptime_tv)
    TextView mVipTimeTv;
    /**
     * Re-read from CommonSetting on each logged-in redraw. An empty value or any value other than
     * "1" is treated as non-member.
     */
    String vipStatus;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    MineMenuAdapter adapter;
    /**
     * Menu rows in display order. Rows are added or removed in place, and each change is followed
     * by notifyDataSetChanged so the list view matches.
     */
    private List<TextBean> menuItems = new ArrayList<>();
    /**
     * Set true when the loading dialog is shown and cleared by every path that dismisses it.
     */
    private boolean isLoggingIn = false;
    /**
     * Built on the first click of the refresh button and reused after that.
     */
    CountdownTimerWrapper countdownTimer;
    /**
     * Message codes handled by the handler below; they only need to be distinct from each other.
     */
    private static final int MSG_CREATE_DIRECTORY = 2;
    private static final int MSG_REFRESH_USER = 5;
    private static final int MSG_SHOW_LOADING = 4;
    private static final int MSG_HIDE_LOADING = 6;
    /**
     * Single trial-row object kept across redraws. updateUserInfo rewrites its text in place and
     * inserts it at index 0 or removes it depending on login and VIP state.
     */
    private TextBean trialItem;

    /**
     * The no-argument Handler attaches to the Looper of the thread that constructs the fragment,
     * so messages from onRefresh are handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Used by the 3-second timeout. It does nothing if the dialog was already dismissed and
        // nulled by a hide or refresh message.
        private void dismissLoadingDialog() {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                isLoggingIn = false;
                loadingDialog = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // "userinfo" posts MSG_REFRESH_USER first and this message second, both with a
                // 1000 ms delay. Equal-delay messages run in send order, so the user view is
                // redrawn once before the directory is created and once after.
                case MSG_CREATE_DIRECTORY:
                    Utils.createDirectory();
                    updateUserInfo();
                    break;
                case MSG_REFRESH_USER:
                    // Ends the login progress before redrawing, so the dialog closes as soon as
                    // fresh user data is rendered.
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        isLoggingIn = false;
                        loadingDialog = null;
                    }
                    updateUserInfo();
                    break;
                // Reuses a dialog that still exists, otherwise creates a non-cancelable one. The
                // posted 3000 ms runnable closes it even if no hide or complete event arrives.
                case MSG_SHOW_LOADING:
                    isLoggingIn = true;
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(getActivity(), "登录中...");
                        loadingDialog.setCanceledOnTouchOutside(false);
                    }
                    loadingDialog.showDialog();
                    postDelayed(() -> dismissLoadingDialog(), 3000);
                    break;
                // Same dismissal as MSG_REFRESH_USER, but without a redraw.
                case MSG_HIDE_LOADING:
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        isLoggingIn = false;
                        loadingDialog = null;
                    }
                default:
                    break;
            }
        }
    };

    /**
     * Bridges the adapter's click listener to handleMenuClick, passing only the adapter position.
     */
    private void onAdapterItemClick(RecyclerView parent, View view, int position) {
        handleMenuClick(position);
    }

    /**
     * Sets up the status and navigation bars, then builds the menu. Each TextBean carries a fixed
     * id from 0 to 7, and handleMenuClick switches on that id rather than on the list position.
     * This keeps routing correct when the trial row is inserted at or removed from index 0.
     */
    private void initViews() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .keyboardMode(16)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
        // The subtitle shows the coin count at build time; updateUserInfo rewrites it later.
        trialItem = new TextBean("免费试用", "剩余次数" + CoinManager.getInstance().getCoinCount() + "次", 0, R.mipmap.icon_mine_count);
        // The initial trial-row choice depends only on ChargeManager. Later redraws base it on
        // login state and CommonSetting's VIP status instead.
        if (!ChargeManager.getInstance().isVip()) {
            menuItems.add(trialItem);
        }
        menuItems.add(new TextBean("会员充值", "", 1, R.mipmap.icon_mine_vip));
        menuItems.add(new TextBean("消费记录", "", 2, R.mipmap.icon_mine_xfjl));
        menuItems.add(new TextBean("联系客服", "", 3, R.mipmap.icon_mine_lxkf));
        menuItems.add(new TextBean("设置", "", 4, R.mipmap.icon_mine_set));
        menuItems.add(new TextBean("关于", "", 5, R.mipmap.icon_mine_about));
        menuItems.add(new TextBean("举报", "", 6, R.mipmap.icon_mine_feed));
        menuItems.add(new TextBean("兑换码", "", 7, R.mipmap.icon_mine_exchange));
        adapter = new MineMenuAdapter(getActivity(),R.layout.adapter_type);
        adapter.setData(menuItems);
        adapter.setOnItemClickListener((parent, itemView, position) -> onAdapterItemClick(parent, itemView, position));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Renders once right away so the header reflects the current login state before any RxBus
        // event arrives.
        updateUserInfo();
    }

    /**
     * First copies the user id and session id into the SdkClient config and sets that config,
     * serialized to JSON, as the Snowplow tracker's app id. Any exception there is only logged, so
     * the UI update below still runs. The rest branches on login state.
     */
    private void updateUserInfo() {
        // 更新用户ID
            try {
        SdkClient.getInstance().getConfig().setUserid(UserInfoManager.getInstance().userId);
        SdkClient.getInstance().getConfig().setSid(UserInfoManager.getInstance().sessionId);
        if(null != Snowplow.getTracker("appTracker")) {
            Snowplow.getTracker("appTracker").setAppId(GsonUtils.beanToJson(SdkClient.getInstance().getConfig()));
        } else {
            Logger.warn("Snowplow.getTracker(AppConfig.APP_TRACKER) is null");
        }

    } catch (Exception e) {
        Logger.debug(e.getMessage());
    }
        // Logged-in branch: updates the trial text, header, ban label, default face file, avatar
        // and VIP line.
        if (UserInfoManager.getInstance().isLoggedIn()) {
            // Negative coin counts are shown as zero. For example, a count of -3 produces "剩余次数0次"
            // instead of a negative number.
            if (CoinManager.getInstance().getCoinCount() >= 0) {
                trialItem.text = "剩余次数" + CoinManager.getInstance().getCoinCount() + "次";
            } else {
                trialItem.text = "剩余次数" + 0 + "次";
            }
            if (menuItems.contains(trialItem)) {
                adapter.notifyDataSetChanged();
            }
            adapter.notifyDataSetChanged();
            mDetailsTv.setVisibility(View.VISIBLE);
            //初始化加密
            CryptographicUtils cryptographicUtils = new CryptographicUtils();
            if (StringUtil.isEmpty(UserInfoManager.getInstance().deviceId)) {
                cryptographicUtils.setDeviceId(Utils.getDeviceId(getActivity()));
            } else {
                //设备ID
                cryptographicUtils.setDeviceId(UserInfoManager.getInstance().deviceId);
            }
            // 优先显示nickName
            if (StringUtil.isNotEmpty(UserInfoManager.getInstance().name) && !UserInfoManager.getInstance().name.equals("null")) {
                // Name precedence is name (unless it is the literal text "null"), then authName,
                // then telephone. If all three are empty, the view keeps its previous text.
                mNameTv.setText(UserInfoManager.getInstance().name);
            } else if (StringUtil.isNotEmpty(UserInfoManager.getInstance().authName)) {
                mNameTv.setText(UserInfoManager.getInstance().authName);
            } else if (StringUtil.isNotEmpty(UserInfoManager.getInstance().telephone)) {
                mNameTv.setText(UserInfoManager.getInstance().telephone);
            }
            mUserinfoTv.setVisibility(View.VISIBLE);
            mUserinfoTv.setText(String.format("ID：%s", UserInfoManager.getInstance().userId));
            // This whole block runs only when BanManager holds records. A record for this user
            // with state "1" shows the ban label and sets AppConstants.debugFlag. Any other state,
            // or no record for this user, hides the label and clears the flag. With no records at
            // all, both are left unchanged.
            if (BanManager.getInstance().hasBans()) {
                BanInfo banInfo = BanManager.getInstance().getBanInfo(UserInfoManager.getInstance().userId);
                if(banInfo != null){
                    if(banInfo.state.equals("1")){
                        AppConstants.debugFlag = true;
                        mBanTv.setVisibility(View.VISIBLE);
                    }else {
                        AppConstants.debugFlag = false;
                        mBanTv.setVisibility(View.GONE);
                    }
                }else {
                    AppConstants.debugFlag = false;
                    mBanTv.setVisibility(View.GONE);
                }
            }
            //先判断背景图片是不是存在
            String filePath = BaseApplication.getInstance().getFilesDir().getAbsolutePath() + "/cze_face";
            // The face image is written only when the file is missing. It is the face resource
            // stamped with "ID:" and the user id in black at the top left. Later calls keep
            // whatever file already exists.
            if (!new File(filePath).exists()) {
                //创建默认背景
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.face);
                Bitmap resultBitmap = ImageUtil.drawTextToLeftTop(getActivity(), bitmap, "ID:" + UserInfoManager.getInstance().userId, 4, Color.parseColor("#000000"), 3, 3);
                Utils.saveBitmapFile(resultBitmap, filePath);
            }
            mVipTimeTv.setVisibility(View.VISIBLE);

            String url = UserInfoManager.getInstance().photo;
            // The avatar is loaded only for a non-empty URL other than the literal "null".
            // Otherwise the head view keeps its current image.
            if (null != url && !url.isEmpty() && !url.equals("null")) {
                ImageLoader.with(getActivity()).request()
                        .load(url)
                        .into(mHeadIv);
            }

            vipStatus = CommonSetting.instance().getVipStatus();
            // Empty status shows the upgrade prompt and makes sure the trial row is first in the
            // menu.
            if (StringUtil.isEmpty(vipStatus)) {
                mVipTimeTv.setText("开通会员尊享高级特权");
                if (!menuItems.contains(trialItem)) {
                    menuItems.add(0, trialItem);
                    adapter.notifyDataSetChanged();
                }
                // 显示可开通高级权限
            } else {
                if (vipStatus.equals("1")) {
                    String vipEndTime = CommonSetting.instance().getVipEndTime();
                    // A member's end time needs at least 10 characters, because its first 4 are
                    // parsed as the year and its first 10 are displayed. A shorter or empty value
                    // leaves the VIP text and trial row unchanged.
                    if (StringUtil.isEmpty(vipEndTime) || vipEndTime.length() <= 9) {
                    }else {
                        int serverYear = Integer.parseInt(vipEndTime.substring(0, 4));
                        // Passes the current time in whole seconds, as a string, with the pattern
                        // "yyyy" to get the current year as an int.
                        int currYear = Integer.parseInt(DeviceInfo.formatTime( System.currentTimeMillis() / 1000 + "", "yyyy"));
                        int offsetYear = serverYear - currYear;
                        // For example, an end year 40 years after the current year gives an offset
                        // of 40, which is over 30, so the lifetime label is shown. An offset of 1
                        // shows the first 10 characters of the end time instead.
                        if (offsetYear > 30) {
                            // 千年会员->终身会员
                            mVipTimeTv.setText("终身会员");
                        } else {
                            mVipTimeTv.setText("会员到期时间:" + vipEndTime.substring(0, 10));
                        }
                        // A member with a usable end time never sees the trial row.
                        if (menuItems.contains(trialItem)) {
                            menuItems.remove(trialItem);
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    // Any status other than empty or "1" is handled like the empty case.
                    mVipTimeTv.setText("开通会员尊享高级特权");
                    if (!menuItems.contains(trialItem)) {
                        menuItems.add(0, trialItem);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // Logged-out branch: drops the trial row, hides the ID, VIP and refresh views, and
            // resets the name and avatar to placeholders.
            if (menuItems.contains(trialItem)) {
                menuItems.remove(trialItem);
                adapter.notifyDataSetChanged();
            }
            mNameTv.setText("请登录");
            mUserinfoTv.setVisibility(View.GONE);
            mVipTimeTv.setVisibility(View.GONE);
            mDetailsTv.setVisibility(View.GONE);
            CryptographicUtils cryptographicUtils = new CryptographicUtils();
            cryptographicUtils.setDeviceId(Utils.getDeviceId(getActivity()));
            mHeadIv.setImageResource(R.mipmap.icon_head_gray);
        }
    }

    /**
     * Looks up the row at the clicked adapter position and acts on its fixed id. Ids 0 and 1 share
     * the charge flow, which requires a login.
     */
    public void handleMenuClick(int position) {
        TextBean menuItem = adapter.getItem(position);
        Intent intent = new Intent();
        switch (menuItem.id) {
            case 0://免费试用
            case 1://会员充值
                if (UserInfoManager.getInstance().isLoggedIn()) {
                    Utils.goCharge(getActivity());
                } else {
                    ToastUtils.show(getActivity(), "请先登录");
                }
                break;
            case 2://消费记录
                intent.setClass(getActivity(), BillsActivity.class);
                startActivity(intent);
                break;
            case 3://联系客服
                Logger.debug("客服");
                // Logged-in users go to the in-app service when ConfigManager enables it,
                // otherwise to WeChatServiceActivity. Logged-out users are sent to login instead.
                if (UserInfoManager.getInstance().isLoggedIn()) {
                    if (ConfigManager.getInstance().isServiceEnabled()) {
                        Utils.goService(0, requireActivity());
                    } else {
                        startActivity(new Intent(requireActivity(), WeChatServiceActivity.class));
                    }

                } else {
                    Utils.goLogin(requireActivity());
                }
                break;
            case 4://设置
                intent.setClass(getActivity(), SetActivity.class);
                startActivity(intent);
                break;
            case 5://关于
                intent.setClass(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            case 6: //举报
                // ChargeManager's VIP flag chooses which of the two feedback screens opens.
                if (ChargeManager.getInstance().checkVipFlag()){
                    intent.setClass(requireContext(), FeedBackTypeActivity.class);
                }else {
                    intent.setClass(requireContext(), FeedBackActivity.class);
                }
                startActivity(intent);
                break;
            case 7://兑换码
                // Opens the exchange-code dialog; it does not check login here.
                Dialog_Exchange dialogExchange = new Dialog_Exchange(requireActivity());
                dialogExchange.show();
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ButterKnife bind must happen before initViews, which reads the bound views. The
        // RxBus registration made here is undone in onDestroy.
        View inflate = inflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(MineFragment.this, inflate);
        inflate.findViewById(R.id.iv_create).setVisibility(View.VISIBLE);
        inflate.findViewById(R.id.iv_rewrite).setVisibility(View.VISIBLE);
        RxBus.get().register(this);
        initViews();
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag(value = "refresh")
            }
    )
    public void onRefresh(RefreshEvent event) {
        String type = event.type;
        if (type.equals("userinfo")) {
            handler.sendEmptyMessageDelayed(MSG_REFRESH_USER, 1000);
            handler.sendEmptyMessageDelayed(MSG_CREATE_DIRECTORY, 1000);
        } else if (type.equals("logining")) {
            handler.sendEmptyMessageDelayed(MSG_SHOW_LOADING, 1000);
        } else if (type.equals("login_complete")) {
            handler.sendEmptyMessageDelayed(MSG_REFRESH_USER, 1000);
        } else if (type.equals("hide_logining")) {
            handler.sendEmptyMessageDelayed(MSG_HIDE_LOADING, 1000);
        }
    }

    @OnClick({R.id.m_userinfo_ll, R.id.m_charge_iv, R.id.m_details_tv, R.id.iv_rewrite, R.id.iv_create, R.id.m_head_iv})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_head_iv:
            case R.id.m_userinfo_ll:
                if (UserInfoManager.getInstance().isLoggedIn()) {
                    intent.setClass(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                } else {
                    Utils.goLogin(getActivity());
                }
                break;
            case R.id.m_charge_iv:
                Utils.goCharge(getActivity());
                break;
            case R.id.m_details_tv:
                // Disables the button for a 10-second countdown with 1-second ticks. Integer
                // division shows whole seconds, so 7400 ms left displays "已刷新(7s)". The button is
                // re-enabled with the "刷新会员" label when the countdown ends.
                mDetailsTv.setClickable(false);
                if (countdownTimer == null) {
                    countdownTimer = new CountdownTimerWrapper(10000, 1000);
                }
                countdownTimer.startTimer(new CountdownTimerWrapper.CountdownListener() {
                    @Override
                    public void onCountdownEnd() {
                        mDetailsTv.setText("刷新会员");
                        mDetailsTv.setClickable(true);
                    }

                    @Override
                    public void onProgress(long remainingTime) {
                        mDetailsTv.setText("已刷新(" + remainingTime / 1000 + "s)");
                    }
                }, "refresh_vip");

                VipManager.getInstance(requireActivity()).consumeVipCoin("", null);
                // The ban status is only queried when a local ban record exists. When the server
                // reports status "0" for the first returned user, that record is removed; an answer
                // without users changes nothing.
                if (BanManager.getInstance().hasBans()) {
                    ApiCallback stringCallback = new ApiCallback() {
                        @Override
                        public void onSuccess(String response) {
                            BanBean banBean = GsonUtils.jsonToBean(response, BanBean.class);
                            if (banBean != null && banBean.getUsers() != null && !banBean.getUsers().isEmpty()
                                    && "0".equals(banBean.getUsers().get(0).getStatus())) {
                                BanManager.getInstance().removeBanInfo(UserInfoManager.userId);
                            }
                        }
                    };
                    new BanRequester().requestBanInfo(stringCallback);
                }
                break;
            case R.id.iv_create:
                // Looks up the sort with that fixed id. If none is loaded, the click does nothing.
                // The examples extra is added only when present, so CreaterActivity sees it
                // missing rather than null.
                SortInfo sortInfo = SortDataManager.getInstance().findCzeSort("11069");
                if (sortInfo == null) {
                    return;
                }
                intent.setClass(getActivity(), CreaterActivity.class);
                intent.putExtra("title", sortInfo.title);
                intent.putExtra("promptId", sortInfo.promptId);
                intent.putExtra("creaters", (Serializable) sortInfo.creaters);
                if (null != sortInfo.example) {
                    intent.putExtra("examples", (Serializable) sortInfo.example);
                }
                startActivity(intent);
                break;
            case R.id.iv_rewrite:
                // Opens OriginalActivity with no extras.
                intent.setClass(getActivity(), OriginalActivity.class);
                startActivity(intent);
                break;
        }
    }
}
