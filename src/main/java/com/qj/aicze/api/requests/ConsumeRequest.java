/*
 * Queries consumption limits and usage with command 1117, and performs coin deductions.
 * fetchConsumeInfo runs on a new background thread, maps the whole reply into ConsumeInfo with
 * Gson, and copies its limits and counts into the CommonSetting singleton before it judges the
 * status. deduct takes one of two paths. For VIP it posts command 1043 with numeric fields and, on
 * status "0", tells VipManager to consume a VIP coin. Otherwise it only decrements the local
 * CoinManager balance and broadcasts a user-info refresh on RxBus, with no server call.
 */
package com.qj.aicze.api.requests;

import android.content.Context;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.manager.CoinManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.requests.bean.ConsumeInfo;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.rxbus.RefreshEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责消费信息的查询和扣费。
 * 仅处理数据，不碰 UI。
 */
public class ConsumeRequest {
    Context context;

    public ConsumeRequest(Context context) {
        this.context = context;
    }

    /** 消费信息回调 */
    public interface ConsumeInfoCallback {
        void onSuccess2(ConsumeInfo info);
        void onFailed(String error);
    }

    /** 获取消费信息 */
    public void fetchConsumeInfo(final ConsumeInfoCallback callback) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    ChatRequests.postChatMessage(context, "1117", "", new UrlCallback() {
                        @Override
                        public void onSuccess(String message) {
                            // No status check comes before this mapping, so an error reply is
                            // mapped too, and its fields are written into CommonSetting below.
                            ConsumeInfo consumeInfo = new Gson().fromJson(message, ConsumeInfo.class);
                            if (consumeInfo.aiWriteLimit.contains("\\|")) {
                                CommonSetting.instance().setAIWriteLimit(consumeInfo.originalLimit);
                            } else {
                                CommonSetting.instance().setAIWriteLimit(consumeInfo.aiWriteLimit);
                            }
                            // The counts and limits are copied whatever the status turns out to
                            // be, so a failed reply still overwrites the stored values.
                            CommonSetting.instance().setAIWriteNum(consumeInfo.aiWriteNum);
                            CommonSetting.instance().setSeniorLimit(consumeInfo.seniorLimit);
                            CommonSetting.instance().setSeniorNum(consumeInfo.seniorNum);
                            CommonSetting.instance().setOriginalLimit(consumeInfo.originalLimit);
                            CommonSetting.instance().setOriginalNum(consumeInfo.originalNum);

                            // Writing "0".equals keeps a missing status from throwing; a missing
                            // status simply falls into the failure branch.
                            if ("0".equals(consumeInfo.status)) {
                                if (callback != null) callback.onSuccess2(consumeInfo);
                            } else {
                                if (callback != null) {
                                    if ("100027".equals(consumeInfo.status)) {
                                        callback.onFailed("请检查权限或升级版本");
                                    } else {
                                        callback.onFailed(consumeInfo.descinfo);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(String error) {
                            // Transport failures pass their message through, and CommonSetting is
                            // left untouched on this path.
                            callback.onFailed(error);
                        }
                    });
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }

    /** 执行扣费（扣除一个金币并刷新用户信息） */
    public void deductCoins(int type) {
        // This always takes the non-VIP path, so type is not sent anywhere.
        deduct(type, false);
    }

    /** 执行扣费 */
    public void deduct(int type, boolean isvip) {
        // Runs on the caller's thread. Only the VIP branch involves the network, and its reply
        // arrives through ChatRequests.
        if (isvip) {
            HashMap<String, Object> p = new HashMap<>();
            p.put("type", type);
            p.put("consumecoins", 1);
            p.put("descinfo", "扣除金币");
            p.put("consumetype", 1);
            // Unlike the legacy request, these values are numbers and a type field is added.
            // GsonUtils serializes them.
            ChatRequests.postChatMessage(
                    context, "1043", GsonUtils.beanToJson(p), new UrlCallback() {
                        @Override
                        public void onSuccess(String message) {
                            try {
                                JSONObject js = new JSONObject(message);
                                String status = js.getString("status");
                                if (status.equals("0")) {
                                    // The VIP coin is consumed only after the server confirms with
                                    // status "0". Any other status, a JSON error or a transport
                                    // failure leaves it unchanged, and nothing is reported to the
                                    // caller.
                                    VipManager.getInstance(context).consumeVipCoin("", null);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override public void onFailed(String message) {}
                    });
        } else {
            CoinManager.getInstance().consumeOneCoin();
            // Subscribers registered for the "refresh" tag receive this event to reload user info.
            RxBus.get().post("refresh", new RefreshEvent("userinfo"));
        }
    }
}
