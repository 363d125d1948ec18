/*
 * Builds and drives the "mine" profile screen: a header with avatar, name, copyable ID, VIP and
 * ban labels, plus a vertical menu list whose taps open other screens or a clear-cache dialog.
 * updateUserInfoViews is the single place that turns UserManager, VipManager, BanManager and
 * CommonSetting state into the header views. It runs at creation and again whenever RxBus
 * "refresh" events arrive. Those events are turned into messages posted with a one-second delay to
 * messageHandler, which shows or hides the login dialog and repaints the header on the main
 * thread. The refresh button starts a ten-second countdown, a ban-status request and an ad refresh
 * together, and lifecycle callbacks are forwarded to FragmentTrackHelper.
 */
package com.qj.aicze.aiui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gravity.android.aop.FragmentTrackHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.integration.android.IntentIntegrator;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.fenvero.common.SdkClient;
import com.qj.aicze.AppState;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.aiui.activity.CreaterActivity;
import com.qj.aicze.aiui.activity.UseHistoryActivity;
import com.qj.aicze.aiui.activity.mine.AboutActivity;
import com.qj.aicze.xzui.activity.mine.BillsActivity;
import com.qj.aicze.aiui.activity.mine.FeedBackActivity;
import com.qj.aicze.aiui.activity.mine.FeedBackTypeActivity;
import com.qj.aicze.xzui.activity.mine.HelpActivity;
import com.qj.aicze.aiui.activity.mine.MyCaptureActivity;
import com.qj.aicze.aiui.activity.mine.SetActivity;
import com.qj.aicze.xzui.activity.mine.UserInfoActivity;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.xzui.activity.mine.WeChatServiceActivity;
import com.qj.aicze.aiui.adapter.rv.MenuAdapter;
import com.qj.aicze.aiui.dialog.ConfirmDialog;
import com.qj.aicze.aiui.dialog.DialogUtils;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.aiui.dialog.MoreDialog;
import com.qj.aicze.api.BanRequester;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.AdManager;
import com.qj.aicze.manager.AICreativeSortManager;
import com.qj.aicze.manager.BanManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.UsageLimitManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.manager.bean.BanInfo;
import com.qj.aicze.network.bean.AICreativeSortInfo;
import com.qj.aicze.network.bean.BanBean;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.view.LoadingView;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.CountdownTimerWrapper;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GravityEngineHelper;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.TimestampUtils;
import com.qj.baseutils.util.ToastUtils;
import com.qj.baseutils.widget.CircleImageView;
import com.qj.baseutils.widget.GradientView;
import com.snowplowanalytics.core.tracker.TrackerConfigurationInterface;
import com.snowplowanalytics.snowplow.Snowplow;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnLoginProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;

import logging.core.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @描述 我的
 */
public class MineFragment extends Fragment implements OnLoginProcessListener, LoadingView {


    /**
     * Shows menuItems through menuAdapter. The adapter position of a tap is used directly as an
     * index into menuItems.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    public static int sInstanceCount = 0;
    MenuAdapter menuAdapter;
    /**
     * Cleared and refilled by initMenuItems before the adapter receives it, so list order is the
     * order the user sees and the order handleMenuClick indexes.
     */
    List<TextBean> menuItems = new ArrayList<>();
    /**
     * Created lazily by MSG_LOGINING and reset to null after every dismissal, so each login gets a
     * fresh dialog.
     */
    LoadingDialog loadingDialog;
    @BindView(R.id.m_head_iv)
    CircleImageView mHeadIv;

    @BindView(R.id.m_name_tv)
    TextView mNameTv;

    @BindView(R.id.m_user_id_tv)
    TextView mUserIdTv;

    @BindView(R.id.m_copy_user_id_tv)
    ImageView mCopyUserIdTv;

    @BindView(R.id.m_userinfo_tv)
    TextView mUserinfoTv;
    @BindView(R.id.m_ban_iv)
    TextView mBanTv;
    @BindView(R.id.m_viptime_tv)
    TextView mVipTimeTv;

    @BindView(R.id.m_bind_account_tv)
    GradientView mBindAccountTv;
    @BindView(R.id.m_details_tv)
    GradientView mDetailsTv;
    /**
     * Built on the first refresh tap and reused afterwards: 10 s in total, ticking every 1 s.
     */
    CountdownTimerWrapper countdownTimer;
    /**
     * Keeps register and unregister calls paired. onDestroyView and onDestroy both call
     * unregisterRxBus, and only the first of them reaches RxBus.
     */
    private boolean isRxBusRegistered = false;
    /**
     * Overwritten from CommonSetting on every logged-in header refresh. "1" is the only value the
     * code treats as an active membership.
     */
    String vipStatus;

    /**
     * ButterKnife routes taps on the listed header views here. Each case either opens a screen,
     * starts a flow, or falls back to the login screen when a logged-in check fails.
     */
    @OnClick({R.id.m_bind_account_tv, R.id.m_copy_user_id_tv, R.id.m_details_tv, R.id.m_order_ll,
            R.id.m_works_ll, R.id.m_rights_ll, R.id.m_charge_iv, R.id.m_head_iv, R.id.m_userinfo_ll, R.id.m_vip_ll})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_bind_account_tv:
                UsageLimitManager.getInstance().bindAccount(getActivity(), false);
                break;
            case R.id.m_charge_iv:
            case R.id.m_vip_ll:
                intent.setClass(requireContext(), VipCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.m_copy_user_id_tv:
                copyUserId();
                break;
            case R.id.m_details_tv:
                // Blocks repeat taps until onCountdownEnd makes the view clickable again. The
                // ten-second countdown acts as a cooldown between refreshes.
                mDetailsTv.setClickable(false);
                if (countdownTimer == null) countdownTimer = new CountdownTimerWrapper(10 * 1000L, 1000L);
                countdownTimer.startTimer(new CountdownTimerWrapper.CountdownListener() {
                    @Override
                    public void onProgress(long millisUntilFinished) {
                        // Integer division drops the fraction, so 7600 ms left shows as 7s.
                        mDetailsTv.setText("已刷新(" + millisUntilFinished / 1000 + "s)");
                    }

                    @Override
                    public void onCountdownEnd() {
                        mDetailsTv.setText("刷新会员");
                        mDetailsTv.setClickable(true);
                    }
                }, "refresh_vip");


                // Both requests are fired at the same moment the countdown starts. The countdown
                // does not wait for either of them to finish.
                syncBanStatus();
                AdManager.getInstance(requireActivity()).refresh("", null);
                break;
            case R.id.m_head_iv:
            case R.id.m_userinfo_ll:
                if (UserManager.getInstance().isLogin()) {
                    intent.setClass(requireContext(), UserInfoActivity.class);
                    startActivity(intent);
                } else {
                    Utils.goLogin(getActivity());
                }
                break;
            case R.id.m_order_ll:
                intent.setClass(requireContext(), BillsActivity.class);
                startActivity(intent);
                break;
            case R.id.m_works_ll:
                AllWorkActivity.start2(requireActivity());
                break;
            case R.id.m_rights_ll:
                if (UserManager.getInstance().isLogin()) {
                    intent.setClass(requireContext(), UseHistoryActivity.class);
                    startActivity(intent);
                } else {
                    Utils.goLogin(requireActivity());
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOGIN_COMPLETE:
                    // After a dismissal the field is set to null, so a later MSG_LOGINING always
                    // builds a new dialog.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    Logger.debug("showUserInfos");
                    updateUserInfoViews();
                    break;
                case MSG_LOGINING:
                    // Taps outside the dialog do not close it. It stays up until
                    // MSG_LOGIN_COMPLETE or MSG_HIDE_LOGINING removes it.
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(requireContext(), "登录中...");
                        loadingDialog.setCanceledOnTouchOutside(false);
                    }
                    loadingDialog.showDialog();
                    break;
                case MSG_REFRESH_USER:
                    // Unlike MSG_LOGIN_COMPLETE, this case calls Utils.createDirectory before
                    // repainting the header and leaves any login dialog in place.
                    Utils.createDirectory();
                    Logger.debug("showUserInfos");
                    updateUserInfoViews();
                    break;
                case MSG_HIDE_LOGINING:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    break;
            }
        }
    };
    /**
     * Message codes shared by onRefresh, which posts them, and handleMessage, which matches them.
     * A new event type needs a code here and a case in both places.
     */
    private static final int MSG_REFRESH_USER = 2;
    private static final int MSG_LOGINING = 4;
    private static final int MSG_LOGIN_COMPLETE = 5;
    private static final int MSG_HIDE_LOGINING = 6;

    @Override
    public void finishLoginProcess(int code, @Nullable MiAccountInfo miAccountInfo) {
        switch (code) {
            case -4002: // 参数错误
                Logger.debug("参数错误");
                break;
            case -3007:
                // The uid is saved under "xiaomi_uid" only for code -3007, and only while the host
                // activity is not finishing. Every other code is just logged.
                if (getActivity() != null && !getActivity().isFinishing() && miAccountInfo != null) {
                    SPUtils.put("xiaomi_uid", miAccountInfo.getUid());
                }
                break;
            default:
                Logger.debug("返回码:" + code);
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent. Fields are bound before registerRxBus and
        // initViews, so events and the first header fill always find the views present.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, view);
        registerRxBus();
        initViews();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterRxBus();
        // Clears any delayed login or refresh messages still queued, so none of them runs against
        // views that no longer exist.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterRxBus();
        // The same cleanup as onDestroy. The flag check in unregisterRxBus and the idempotent
        // message removal make the second call harmless.
        messageHandler.removeCallbacksAndMessages(null);
    }

    private void unregisterRxBus() {
        // 解绑 RxBus
        if (isRxBusRegistered) {
            // Runs only when the flag says the fragment is currently registered, then clears the
            // flag.
            RxBus.get().unregister(this);
            isRxBusRegistered = false;
        }
    }

    private void registerRxBus() {

        if (!isRxBusRegistered) {
            // Registers at most once per flag cycle, so repeated view creation does not subscribe
            // the fragment twice.
            RxBus.get().register(this);
            isRxBusRegistered = true;
        }
    }

    private void handleMenuClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Position maps straight to menuItems, which matches only because the adapter was given
        // this same list in initViews.
        onMenuItemSelected(menuItems.get(position));
    }

    /**
     * Opens a QR-only scanner with a custom capture activity. Without the camera permission it
     * sends the user to the permission screen and returns, so the scan has to be started again
     * after the permission is granted.
     */
    private void startScan() {

        // 检查相机权限是否已授予
        if (!PermissionUtils.checkPermission(requireContext(), Manifest.permission.CAMERA)) {
            ArrayList<String> des = new ArrayList<>();
            des.add("相机权限用于拍照模块打开相机进行扫码");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CAMERA);
            Utils.goPermission(requireActivity(), des, permissions);
            return;
        }
        // Scanner settings: QR codes only, beep on, camera 0, rotation allowed, and no barcode
        // image saved.
        IntentIntegrator integrator = new IntentIntegrator(requireActivity());
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setBeepEnabled(true);
        integrator.setPrompt("请扫描二维码");
        integrator.setCameraId(0);
        integrator.setOrientationLocked(false);
        integrator.setBarcodeImageEnabled(false);
        integrator.setCaptureActivity(MyCaptureActivity.class);
        integrator.initiateScan();
    }


    private void openCreater(String promptId) {
        // Looks up the creative category by promptId. When there is no entry a toast is shown and
        // nothing is launched.
        AICreativeSortInfo info = AICreativeSortManager.getInstance().getSortInfo(requireContext(), promptId);
        if (info == null) {
            showToast("该功能暂未接入");
            return;
        }
        Intent intent = new Intent(requireActivity(), CreaterActivity.class);
        intent.putExtra("title", info.title);
        intent.putExtra("promptId", info.promptId);
        // The creaters list is cast to Serializable so it can go into the intent extra.
        intent.putExtra("creaters", (Serializable) info.creaters);
        startActivity(intent);
    }

    private void initViews() {
        // The menu list must be filled before the adapter receives it. The header is then painted
        // once and a ban sync is started.
        initMenuItems();


        menuAdapter = new MenuAdapter();
        menuAdapter.setList(menuItems);
        menuAdapter.setOnItemClickListener((adapter, view, position) -> handleMenuClick(adapter, view, position));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the list scrolls together with the outer page instead
        // of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(menuAdapter);
        updateUserInfoViews();

        // Sync ban status on first entry.
        syncBanStatus();
    }

    @SuppressLint("SetTextI18n")
    private void updateUserInfoViews() {
        // The current user id is pushed into the base config, the Snowplow tracker and
        // GravityEngine. Any failure here is only logged, so the header still updates.
        try {
            SdkClient.getInstance().getConfig().setUserid(UserManager.getInstance().userId);
            TrackerConfigurationInterface tracker = Snowplow.getTracker("appTracker");

            if (tracker != null) {
                tracker.setAppId(GsonUtils.beanToJson(SdkClient.getInstance().getConfig()));
            } else {
                Logger.error("Snowplow.getTracker(AppConfig.APP_TRACKER) is null");
            }
            JSONObject properties = new JSONObject();
            properties.put("userid", UserManager.getInstance().userId);

            GravityEngineHelper.getInstance().user_set(properties);
        } catch (Exception e) {
            Logger.debug(e.getMessage());
        }
        if (UserManager.getInstance().isLogin()) {
            mDetailsTv.setVisibility(View.VISIBLE);

            // On the "xiaomi2" channel only, a Mi SDK login is started when the platform has no
            // login info yet. The result comes back through finishLoginProcess.
            if ("xiaomi2".equals(AppState.channel)) {
                if (MiCommplatform.getInstance().getLoginInfo() == null) {
                    try {
                        String uid = UserManager.getInstance().userId;

                        MiCommplatform.getInstance().miLogin(getActivity(), this, 0, "app", uid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // getDisplayName and getUserId each return a trimmed value. An empty ID hides both the
            // ID text and the copy icon.
            String displayName = getDisplayName();
            String id = getUserId();
            mNameTv.setText(displayName);
            if (!TextUtils.isEmpty(id)) {
                mUserIdTv.setText(String.format("ID：%s", id));
                mUserIdTv.setVisibility(View.VISIBLE);
                mCopyUserIdTv.setVisibility(View.VISIBLE);
            } else {
                mUserIdTv.setText("");
                mUserIdTv.setVisibility(View.GONE);
                mCopyUserIdTv.setVisibility(View.GONE);
            }
            // The bind-account button is shown only when UserManager reports that binding is
            // needed.
            mBindAccountTv.setVisibility(UserManager.getInstance().needBindAccount() ? View.VISIBLE : View.GONE);
            mUserinfoTv.setVisibility(View.VISIBLE);
            // Ban state changes only while BanManager is enabled. When it is disabled,
            // AppState.isBanned and mBanTv keep whatever values they already had.
            if (BanManager.getInstance().isEnabled()) {
                BanInfo banInfo = BanManager.getInstance().getBanInfo(UserManager.getInstance().userId);
                if (banInfo != null) {
                    // A state of "1" marks the user as banned, both in the global AppState flag
                    // and with the label. A missing record or any other state clears both.
                    if (banInfo.state.equals("1")) {
                        AppState.isBanned = true;
                        mBanTv.setVisibility(View.VISIBLE);
                    } else {
                        AppState.isBanned = false;
                        mBanTv.setVisibility(View.GONE);
                    }
                } else {
                    AppState.isBanned = false;
                    mBanTv.setVisibility(View.GONE);
                }
            }
            // The expiry label starts hidden. Only the membership branch below can show it again.
            mVipTimeTv.setVisibility(View.GONE);
            loadHeadImage(UserManager.getInstance().headImage);
            vipStatus = CommonSetting.instance().getVipStatus(); //会员状态
            // The "member" text appears if either VipManager or the cached status says so. The
            // expiry label, however, depends on vipStatus alone.
            boolean vipStatus1 = VipManager.getInstance().isVip() || "1".equals(vipStatus);
            mUserinfoTv.setText(vipStatus1 ? "已开通会员，可享专属权益" : "您还没有开通会员哦~");
            if (StringUtil.isEmpty(vipStatus)) {
                mVipTimeTv.setVisibility(View.GONE);
            } else {
                if (vipStatus.equals("1")) {
                    String vipEndTime = CommonSetting.instance().getVipEndTime(); //会员到期时间
                    // Requiring more than 9 characters guarantees substring(0, 10) is valid and
                    // that the first four characters can be read as a year.
                    if (!StringUtil.isEmpty(vipEndTime) && vipEndTime.length() > 9) {
                        mVipTimeTv.setVisibility(View.VISIBLE);
                        // Only the years are compared. If the end year is 31 or more years after
                        // the current year the label reads as lifetime membership; otherwise the
                        // first ten characters of the end time are shown as the expiry.
                        if (Integer.parseInt(vipEndTime.substring(0, 4)) - Integer.parseInt(TimestampUtils.format("" + System.currentTimeMillis() / 1000, "yyyy")) > 30) {
                            mVipTimeTv.setText("终身会员");
                        } else {
                            mVipTimeTv.setText("会员到期时间:" + vipEndTime.substring(0, 10));
                        }
                    }
                } else {
                    mVipTimeTv.setVisibility(View.GONE);
                }
            }
        } else {
            // 未登录时展示默认资料
            mNameTv.setText("请登录");
            // Logged out, every header view is reset and the avatar falls back to the default
            // image, so nothing from an earlier session stays on screen.
            mUserIdTv.setText("");
            mUserIdTv.setVisibility(View.GONE);
            mCopyUserIdTv.setVisibility(View.GONE);
            mBindAccountTv.setVisibility(View.GONE);

            mUserinfoTv.setVisibility(View.VISIBLE);
            mUserinfoTv.setText("登录后享受更多会员权益");

            mVipTimeTv.setVisibility(View.GONE);
            mBanTv.setVisibility(View.GONE);
            mDetailsTv.setVisibility(View.GONE);
            loadHeadImage(null);
        }
    }


    /**
     * Runs only while BanManager is enabled. A response whose first user has status "0" lifts the
     * ban for the current user id; any other status changes nothing.
     */
    private void syncBanStatus() {
        if (BanManager.getInstance().isEnabled()) {
            BanRequester banRequester = new BanRequester();
            banRequester.requestBanInfo(new ApiCallback() {

                @Override
                public void onSuccess(String json) {
                    // 查询封禁信息
                    BanBean banBean = GsonUtils.jsonToBean(json, BanBean.class);

                    // The callback does not repaint views. The ban label reflects an unban only on
                    // the next updateUserInfoViews call.
                    if (banBean == null || banBean.getUsers() == null || banBean.getUsers().isEmpty()) return;
                    List<BanBean.UsersDTO> usersDTOList = banBean.getUsers();
                    BanBean.UsersDTO user = usersDTOList.get(0);

                    if ("0".equals(user.getStatus())) {
                        BanManager.getInstance().unban(UserManager.userId);

                    }
                }
            });
        }
    }


    /**
     * Does nothing when logged out. An empty ID or a missing clipboard service only shows a toast.
     */
    private void copyUserId() {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            showToast("用户ID为空");
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            showToast("复制失败");
            return;
        }
        clipboardManager.setPrimaryClip(ClipData.newPlainText("user_id", userId));
        showToast("复制成功");
    }

    private String getUserId() {
        return UserManager.getInstance().getDisplayId();
    }

    private String getDisplayName() {
        // Returns the first of nickname, username and account that is non-empty after trimOrEmpty,
        // otherwise the default label. Example: nickname " null " becomes empty and is skipped,
        // and username "amy " gives "amy".
        UserManager user = UserManager.getInstance();
        String[] candidates = new String[]{user.nickname, user.username, user.account};
        for (String item : candidates) {
            String safe = trimOrEmpty(item);
            if (!safe.isEmpty()) {
                return safe;
            }
        }
        return "用户";
    }


    /**
     * Turns null, blank text and any casing of the word "null" into an empty string; every other
     * value is returned trimmed.
     */
    private String trimOrEmpty(String value) {
        if (value == null) {
            return "";
        }
        String trimmed = value.trim();
        if ("null".equalsIgnoreCase(trimmed)) {
            return "";
        }
        return trimmed;
    }

    private void loadHeadImage(String headImage) {
        // An empty value is passed to Glide as null rather than an empty string. The same gray
        // head icon is given to all three chained options, so every fallback shows it.
        String safeUrl = trimOrEmpty(headImage);
        Glide.with(this)
                .load(safeUrl.isEmpty() ? null : safeUrl)
                .placeholder(R.mipmap.icon_head_gray)
                .error(R.mipmap.icon_head_gray)
                .fallback(R.mipmap.icon_head_gray)
                .into(mHeadIv);
    }

    private void reserved() {
    }


    private void initMenuItems() {
        // The list is cleared first, so calling this again does not add duplicates. The third
        // constructor argument is the id that onMenuItemSelected switches on.
        menuItems.clear();
        menuItems.add(new TextBean("联系客服", "", 2, R.mipmap.icon_mine_bottom_lxkf));//联系微信客服
        menuItems.add(new TextBean("问题反馈", "", 5, R.mipmap.icon_mine_bottom_wtfk));//问题反馈
        menuItems.add(new TextBean("账户设置", "", 4, R.mipmap.icon_mine_bottom_zhsz));//账户设置
        menuItems.add(new TextBean("清除缓存", "", 10, R.mipmap.icon_mine_bottom_qchc));//清除缓存
        menuItems.add(new TextBean("关于我们", "", 3, R.mipmap.icon_mine_bottom_gywm));//关于我们
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        String type = event.type;
        Logger.debug("type = " + type);
        if (type.equals("userinfo")) {
            // "userinfo" queues both the dialog dismissal and a header refresh, and opens the
            // login screen straight away, before either message runs.
            messageHandler.sendEmptyMessageDelayed(MSG_LOGIN_COMPLETE, 1000);
            messageHandler.sendEmptyMessageDelayed(MSG_REFRESH_USER, 1000);
            Utils.goLoginNoReturn(requireActivity());
        } else if (type.equals("logining")) {
            messageHandler.sendEmptyMessageDelayed(MSG_LOGINING, 1000);
        } else if (type.equals("login_complete")) {
            messageHandler.sendEmptyMessageDelayed(MSG_LOGIN_COMPLETE, 1000);
        } else if (type.equals("hide_logining")) {
            messageHandler.sendEmptyMessageDelayed(MSG_HIDE_LOGINING, 1000);
        } else if (type.equals("refresh_info")) {
            // "refresh_info" reuses the refresh button's click, so it follows the same countdown,
            // ban sync and ad refresh path as a manual tap.
            if (mDetailsTv != null) {

                mDetailsTv.performClick();
            }
        }

    }

    private void onMenuItemSelected(TextBean textBean) {
        // Dispatches on TextBean.id, not on list position, so reordering menuItems does not change
        // what each entry opens.
        Intent intent = new Intent();
        switch (textBean.id) {
            case 0: {//会员中心
                intent.setClass(requireContext(), VipCenterActivity.class);
                startActivity(intent);
                break;
            }
            case 2: {
                if (UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(requireActivity(),
                            WeChatServiceActivity.class));
                } else {
                    Utils.goLogin(requireActivity());
                }
                break;
            }
            case 3: {
                intent.setClass(requireContext(), AboutActivity.class);
                startActivity(intent);
                break;
            }
            case 4: {
                intent.setClass(requireContext(), SetActivity.class);
                startActivity(intent);
                break;
            }
            case 5: {
                // Feedback requires login: a logged-out user gets a toast and the login screen,
                // and no feedback screen opens.
                if (!UserManager.getInstance().isLogin()) {
                    showToast("请先登录");
                    Utils.goLogin(requireActivity());
                    return;
                }
                // A VipManager flag decides whether the type-picker screen or the plain feedback
                // screen is opened.
                if (VipManager.getInstance().isFeedbackTypeEnabled()) {
                    intent.setClass(requireContext(), FeedBackTypeActivity.class);
                } else {
                    intent.setClass(requireContext(), FeedBackActivity.class);
                }
                startActivity(intent);
                break;
            }
            case 1: {//我的账单
                intent.setClass(requireContext(), BillsActivity.class);
                startActivity(intent);
                break;
            }
            case 6://帮助与教程
                HelpActivity.start(requireActivity(), "教程", "https://help.example/tutorial");
                break;
            case 7://更多
                MoreDialog moreDialog = new MoreDialog(requireActivity());
                moreDialog.show();
                break;
            case 8:
                AllWorkActivity.start2(requireActivity());
                break;
            case 9: {//最近使用记录
                if (UserManager.getInstance().isLogin()) {
                    intent.setClass(requireContext(), UseHistoryActivity.class);
                    startActivity(intent);
                } else {
                    Utils.goLogin(requireActivity());
                }
                break;
            }
            case 10: //清除缓存
                // The three cache directories are deleted only after the user confirms. Cancelling
                // does nothing.
                DialogUtils.showConfirmDialog(requireContext(), "温馨提示", "是否要清除缓存？", "清除", "取消", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onDialogConfirm() {
                        FileUtil.delAllFile(CommonConfig.getConfPath());
                        FileUtil.delAllFile(CommonConfig.getMusicPath());
                        FileUtil.delAllFile(CommonConfig.getImagePath());

                        ToastUtils.show(requireContext(), "清除缓存成功!");
                    }

                    @Override
                    public void onDialogCancel() {

                    }
                });
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }


    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
