/*
 * Keeps the app's VIP state in CommonSetting in step with the server and spends coins for
 * features. consumeVipCoin fetches consumption info for a logged-in user with network access,
 * stores the coins through CoinManager and passes the end time and status to applyVipInfo.
 * applyVipInfo saves them, posts RxBus "refresh" events and resets charge_num for VIPs. For the
 * "payVip" type it calls itself again until the server's end time differs from the stored one,
 * counting attempts in CommonSetting. consumeCoinsWithType asks the server to deduct coins and
 * reports the remaining count.
 */
package com.qj.aicze.manager;

import android.content.Context;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.mixin.ToastHelper;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.requests.bean.ConsumeInfo;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.api.requests.ConsumeCoinsLegacyRequest;
import com.qj.aicze.api.requests.ConsumeRequest;
import com.qj.baseutils.Base64Util.DeviceInfo;

public class VipManager implements ToastHelper {

    /**
     * Both fields are static; the context stored is the one from the first getInstance call.
     */
    private static VipManager instance;
    private static Context appContext;

    private VipManager(Context context) {
        appContext = context;
    }

    /**
     * Synchronized so two threads cannot build two instances; a later call with a different
     * context keeps the first one.
     */
    public static synchronized VipManager getInstance(Context context) {
        if (instance == null) {
            instance = new VipManager(context);
        }
        return instance;
    }

    public static VipManager getInstance() {
        return getInstance(BaseApplication.appContext);
    }

    /**
     * True while the VIP status last received from the server is "1".
     */
    public boolean isVip() {
        return "1".equals(CommonSetting.instance().getVipStatus());
    }

    /**
     * consumeCoinsWithType calls onSuccess after the server deducts coins and onFailed2 when it
     * fails.
     */
    public interface StatusCallback {
        void onSuccess();

        void onFailed2();
    }

    public interface ResultCallback {
        void onSuccess();

        void onFailed(String msg);
    }

    public interface ProgressListener {
        void onProgress(int code, String msg);
    }

    /**
     * 应用vip信息
     */
    private void applyVipInfo(ProgressListener listener, String vipEndtime, String vipStatusNew) {
        // User info is written to file before the VIP fields change.
        UserInfoManager.getInstance().saveToFile();

        String vipStatus = vipStatusNew;
        if (StringUtil.isEmpty(vipStatus)) {
            // A missing status is stored as "-1", the same value a logged-out user gets.
            vipStatus = "-1";
        }
        CommonSetting.instance().setVipEndTime(vipEndtime);
        CommonSetting.instance().setVipStatus(vipStatus);
        // Three refresh events on the "refresh" tag, so views of user info, VIP and export can
        // update.
        RxBus.get().post("refresh", new RefreshEvent("userinfo"));
        RxBus.get().post("refresh", new RefreshEvent("vip"));
        RxBus.get().post("refresh", new RefreshEvent("export"));
        if (vipStatus.equals("1")) {
            // A VIP status of "1" resets the stored charge_num to 0.
            SPUtils.put("charge_num", 0);
        }
        // 会员到期时间点
        if (!StringUtil.isEmpty(vipEndtime) && !StringUtil.isEmpty(vipEndtime)) {
            DeviceInfo.parseTime(vipEndtime, "yyyy-MM-dd HH:mm:ss");
        }
    }


    /**
     * 刷新vip信息
     */
    public void refreshVip(ResultCallback callback) {
        // An empty type takes the non-payVip branch, so the server's values are applied once with
        // no retry.
        consumeVipCoin("", null);
    }

    public void consumeVipCoin(String type, ProgressListener listener) {
        // A logged-out user's VIP fields are cleared locally without a request; without network
        // nothing changes.
        if (!UserInfoManager.getInstance().isLoggedIn()) {
            CommonSetting.instance().setVipEndTime("");
            CommonSetting.instance().setVipStatus("-1");
            RxBus.get().post("refresh", new RefreshEvent("vip"));
            RxBus.get().post("refresh", new RefreshEvent("userinfo"));
            return;
        } else if (!Utils.isHasNet(appContext)) {
            return;
        }
        // Caps the payVip retry loop: starting from 0, counts 0 to 20 each allow a request, so at
        // most 21 requests run before a count of 21 is reset to 0 and the loop stops; the count is
        // not reset on success.
        if (CommonSetting.instance().getConsumeNums() > 20) {
            CommonSetting.instance().setConsumeNums(0);
            return;
        }
        ConsumeRequest request = new ConsumeRequest(appContext);
        request.fetchConsumeInfo(new ConsumeRequest.ConsumeInfoCallback() {
            @Override
            public void onSuccess2(ConsumeInfo consumeInfo) {
                CoinManager.getInstance().setCoinsFromString(consumeInfo.coins);
                String newEndTime = consumeInfo.vipendtime;
                String vipStatusNew = consumeInfo.vipStatus;
                // type must not be null since equals is called on it.
                if (type.equals("payVip")) {
                    // An unchanged end time means the payment has not shown up yet, so the count
                    // is raised and the request repeated at once.
                    if (!CommonSetting.instance().getVipEndTime().equals(newEndTime)) {
                        applyVipInfo(listener, newEndTime, vipStatusNew); // 刷新成功
                    } else {
                        int num = CommonSetting.instance().getConsumeNums();
                        num++;
                        CommonSetting.instance().setConsumeNums(num);
                        consumeVipCoin("payVip", listener); // 重新刷新
                    }
                } else {
                    applyVipInfo(listener, newEndTime, vipStatusNew);
                }
                // Runs after every successful response, retries included.
                ConfigLoader.getInstance().refresh(true);
            }

            // On failure nothing is stored and no retry is made.
            @Override
            public void onFailed(String error) {
            }

        });
    }

    public void consumeCoinsWithType(StatusCallback callback, String intentString,
                                     String source, String costType) {
        // Returns without calling callback when no user is logged in.
        if (!UserInfoManager.getInstance().isLoggedIn()) {
            return;
        }
        // 消耗金币
        ConsumeCoinsLegacyRequest request = new ConsumeCoinsLegacyRequest(appContext);
        request.deductCoinsWithType(new ConsumeCoinsLegacyRequest.ConsumeCoinsLegacyCallback() {
            @Override
            public void onSuccess(String message) {
                // callback.onSuccess runs before the message is parsed; message must be integer
                // text, so "3" sets netCoins to 3 and shows a toast ending in 3, while 0 shows no
                // toast.
                if (callback != null){callback.onSuccess();}
                UserInfoManager.getInstance().netCoins = Integer.parseInt(message);
                RxBus.get().post("refresh", new RefreshEvent("coin"));
                RxBus.get().post("refresh", new RefreshEvent("userinfo"));
                if (UserInfoManager.getInstance().netCoins > 0) {
                    showTextToast("剩余试用次数" + UserInfoManager.getInstance().netCoins);
                }
            }

            @Override
            public void onFailed(String error) {
                // Refresh events are posted on failure too, before onFailed2 is called.
                RxBus.get().post("refresh", new RefreshEvent("coin"));
                RxBus.get().post("refresh", new RefreshEvent("userinfo"));
                if (callback != null) {
                    callback.onFailed2();
                }
            }
        }, intentString, source, costType);
    }

    /** Members pick what their feedback is about before writing it; others write it at once. */
    public boolean isFeedbackTypeEnabled() {
        return isVip();
    }
}
