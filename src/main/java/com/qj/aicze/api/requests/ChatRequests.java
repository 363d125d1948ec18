/*
 * Sends command requests to several server endpoints through HttpRequest.RequestEntity and turns
 * each reply into a UrlCallback outcome: onSuccess, onFailed, or onUrlPair with a code and
 * message. Each entry point checks connectivity, then posts, and on a transport failure calls
 * itself again with failedNum plus one until maxRetries is reached, then reports the error.
 * sendChatMessage maps fixed plain-text replies to codes and dialogs. checkAndSendChat adds a
 * login gate, a repeat-send check and ban bookkeeping through BanManager. postCommand and
 * postJsonResult decide success from a status or code field. lastChatText is static state shared
 * by every call to checkAndSendChat.
 */
package com.qj.aicze.api.requests;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.qj.aicze.AppConstants;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.manager.BanManager;
import com.qj.aicze.manager.ChargeManager;
import com.qj.aicze.manager.bean.BanInfo;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.bean.ChatInfo;
import com.qj.aicze.network.requests.bean.NetBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.qj.baseutils.util.ToastUtils;
import logging.core.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRequests {
    /**
     * Body of the previous checkAndSendChat call, compared with the next body to drop a quick
     * identical resend; it is overwritten even when that send is later refused for lack of network
     * or a ban.
     */
    private static String lastChatText = "";  // 上次发送的文本
    /**
     * Retry bound shared by all methods: the wrappers start at failedNum 0, so a request is tried
     * with failedNum 0, 1, 2, 3, 4 and 5, six attempts in all, before the error is reported.
     */
    private static int maxRetries = 5;  // 最大重试次数

    /**
     * 发送聊天消息
     * @param context 上下文
     * @param cmdId 命令ID
     * @param sendMsg 消息内容
     * @param failedNum 失败重试次数
     * @param myStringCallback 回调接口
     */
    public static void sendChatMessage(final Context context, final String cmdId, final String sendMsg,
                                       final int failedNum, final UrlCallback myStringCallback) {
        // Offline means code "500" with no request; retries re-enter here too, so losing the
        // network during retries ends the chain with this code rather than the error number.
        if (!Utils.isHasNet(context)) {
            myStringCallback.onUrlPair("500", "没有网络,请联网");
            return;
        }

        HttpRequest.RequestEntity requestEntity = new HttpRequest.RequestEntity()
                .setUrl(HttpRequest.INSTANCE.getChatUrl(context))
                .setExtra("")
                .setCmdId(cmdId)
                .setBody(sendMsg);

        // Posts with request type 4 and the current VIP level from ChargeManager, whereas
        // checkAndSendChat always passes level 0.
        requestEntity.postWithLevel(4, ChargeManager.getInstance().getVipLevel(), new HttpRequest.OnResponseHandler() {
            @Override
            public void progress(float progress) {}

            @Override
            public void fail(int errorNum) {
                // Example: failedNum 4 fails, so it retries with 5; if that fails too, 5 < 5 is
                // false and the error is reported.
                if (failedNum < maxRetries) {
                    sendChatMessage(context, cmdId, sendMsg, failedNum + 1, myStringCallback);
                } else {
                    // Only the final failure is recorded as an httpRequestFailed event through
                    // UmengUtil; earlier attempts leave no trace.
                    UmengUtil.event(context, "httpRequestFailed", "errcode = " + errorNum);
                    myStringCallback.onUrlPair(errorNum + "", "数据获取失败");
                }
            }

            @Override
            public void success(String g) {
                // The reply is compared as plain text against fixed server messages in order; the
                // first match reports a code through onUrlPair and returns. Any other reply,
                // including ordinary JSON, goes to onSuccess unchanged.
                try {
                    // ========== 1. 统一错误提示逻辑 ==========
                    
                    // 认证信息出错
                    if (g.equals("认证信息出错，请重试")) {
                        ToastUtils.show(context, "认证信息出错，请升级版本");
                        myStringCallback.onUrlPair("100046", "");
                        return;
                    }

                    // 身份信息失效
                    if (g.equals("身份信息失效，请重新登录")) {
                        Utils.showTip(context, "长时间未登录，请重新登录", "取消", "登录", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int statue) {
                            }
                        });
                        // Code 100047 with an empty message; the expired-login text below uses the
                        // same code but passes the text itself.
                        myStringCallback.onUrlPair("100047", "");
                        return;
                    }

                    // 登录信息过期
                    if ("登录信息已过期，请重新登录".equals(g)) {
                        Utils.showTip(context, "用户信息异常，请重新登录", "取消", "登录", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int statue) {
                            }
                        });
                        // The caller receives the original server text as the message, unlike the
                        // other 100047 case.
                        myStringCallback.onUrlPair("100047", g);
                        return;
                    }

                    // 试听额度已用尽，需登录
                    if (g.equals("试听额度已用尽，请登录")) {
                        Utils.showTip(context, "试听额度已用尽，请登录", "取消", "登录", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int statue) {
                            }
                        });
                        myStringCallback.onUrlPair("100048", "");
                        return;
                    }

                    // 试听额度已用尽 - 需要判断VIP和充值
                    if (g.equals("试听额度已用尽，请开通会员")) {
                        // Picks the reply by membership: neither VIP nor SVIP gives type 1, SVIP
                        // gives type 2 with a plain acknowledge button, and VIP only gives type 3
                        // with an upgrade button. isSVip is tested before the VIP-only case, so a
                        // user flagged as both counts as SVIP.
                        int type = 0;
                        String tip = "字符包已用尽，请购买字符包";
                        String rightText = "去开通";
                        
                        if (!ChargeManager.getInstance().isVip() && !ChargeManager.getInstance().isSVip()) {
                            tip = "字符包已用尽,如要试听请开通VIP";
                            type = 1;
                        } else if (ChargeManager.getInstance().isSVip()) {
                            type = 2;
                            rightText = "知道了";
                        } else {
                            type = 3;
                            tip = "字符包已用尽,如要试听请升级到SVIP";
                            rightText = "去升级";
                        }
                        
                        // Type 1 shows no dialog; all three types still report 100049 to the
                        // caller.
                        if (type != 1) {
                            final String finalTip = tip;
                            final int finalType = type;
                            Utils.showTip(context, finalTip, "取消", rightText, new ItemClickListener() {
                                @Override
                                public void onItemsClick(int statue) {
                                    if (statue == 1) {
                                        Intent intent = new Intent();
                                        if (finalType == 2) {
                                        } else if (finalType == 3) {
                                            // The target activity is named as a string, so
                                            // renaming that class breaks this only at runtime;
                                            // index 1 is passed as an extra to the charge screen.
                                            intent.setClassName(context, "com.qj.aicze.xzui.activity.mine.ChargeActivity");
                                            intent.putExtra("index", 1);
                                            context.startActivity(intent);
                                        }
                                    }
                                }
                            });
                        }
                        myStringCallback.onUrlPair("100049", "");
                        return;
                    }

                    // 本月试听额度不足
                    if (g.equals("本月试听额度已用尽，请开通超级会员") || g.equals("本月试听字数余额不足，请开通超级会员")
                            || "本月试听额度已用尽，请开通会员".equals(g)) {
                        // The server text itself is shown as the dialog message; statue 1 is the
                        // confirm button.
                        Utils.showTip(context, g, "取消", "去开通", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int statue) {
                                if (statue == 1) {
                                    Intent intent = new Intent();
                                    intent.setClassName(context, "com.qj.aicze.xzui.activity.mine.ChargeActivity");
                                    // Starting an activity from an Application context needs
                                    // FLAG_ACTIVITY_NEW_TASK; an Activity context starts it in its
                                    // own task without the flag.
                                    if (context instanceof Application) {
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    // Texts that mention the super membership open the charge
                                    // screen with index 1; the third text ("请开通会员") sends no index
                                    // extra.
                                    if (g.contains("超级会员")) {
                                        intent.putExtra("index", 1);
                                    }
                                    context.startActivity(intent);
                                }
                            }
                        });
                        myStringCallback.onUrlPair("100050", "");
                        return;
                    }

                    // 字符包已用尽
                    if (g.equals("字符包已用尽，请购买字符包") || g.equals("字符包余额不足，请购买字符包")) {
                        // No dialog is shown here; the caller reacts to 100051 on its own.
                        myStringCallback.onUrlPair("100051", "");
                        return;
                    }

                    // 本月金牌字符已用尽
                    if (g.equals("本月金牌字符已用尽，您可以切换至普通主播或购买字符加量包") || 
                        g.equals("本月金牌字符余额不足，您可以切换至普通主播或购买字符加量包")) {
                        // The text is passed on so the caller can show the full suggestion to the
                        // user.
                        myStringCallback.onUrlPair("100055", g);
                        return;
                    }

                    // ========== 2. 成功回调 ==========
                    myStringCallback.onSuccess(g);

                } catch (Exception e) {
                    // Any runtime exception in the branches above, for example from a dialog or
                    // startActivity, becomes code "500" with the exception message, which may be
                    // null.
                    myStringCallback.onUrlPair("500", e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送请求 - forType 6 (从第0次开始)
     */
    public static void postCommandSixDefault(final Context context, String cmdId, final String sendMsg,
                                             final UrlCallback myStringCallback) {
        // Starts at failedNum 0 so the full retry budget applies.
        postCommandSix(context, cmdId, sendMsg, 0, myStringCallback);
    }

    /**
     * 发送请求 - forType 6
     */
    public static void postCommandSix(final Context context, final String cmdId, final String sendMsg,
                                      final int failedNum, final UrlCallback myStringCallback) {
        // Request type 6 against the common URL, handled by postCommand's status check.
        postCommand(context, cmdId, sendMsg, failedNum, 6, myStringCallback);
    }

    /**
     * 发送请求 - forType 4
     */
    public static void postCommandFour(final Context context, final String cmdId, final String sendMsg,
                                       final UrlCallback myStringCallback) {
        // Always starts from failedNum 0 with request type 4.
        postCommand(context, cmdId, sendMsg, 0, 4, myStringCallback);
    }

    /**
     * 发送请求 - forType 5 (检查登录状态后发送)
     */
    public static void postCommandFive(final Context context, final String cmdId, final String sendMsg,
                                       final int failedNum, final UrlCallback myStringCallback) {
        // Type 5 goes through the login gate and the service URL; the caller's failedNum is passed
        // through unchanged.
        checkAndSendChat(context, cmdId, sendMsg, failedNum, 5, myStringCallback);
    }

    /**
     * 发送请求 - 返回JSON格式结果
     */
    public static void postJsonResult(final Context context, final String cmdId, final String sendMsg,
                                      final int failedNum, final UrlCallback myStringCallback) {
        // Unlike the other methods, offline is reported through onFailed with the message rather
        // than onUrlPair with "500".
        if (!Utils.isHasNet(context)) {
            myStringCallback.onFailed("没有网络,请联网");
            return;
        }

        HttpRequest.RequestEntity requestEntity = new HttpRequest.RequestEntity()
                .setUrl(HttpRequest.INSTANCE.getCommonUrl(context))
                .setExtra("")
                .setCmdId(cmdId)
                .setBody(sendMsg);

        // Plain post with request type 6 to the common URL, with no level argument.
        requestEntity.post(6, new HttpRequest.OnResponseHandler() {
            @Override
            public void progress(float progress) {}

            @Override
            public void fail(int errorNum) {
                if (failedNum < maxRetries) {
                    postJsonResult(context, cmdId, sendMsg, failedNum + 1, myStringCallback);
                } else {
                    // After the last retry only the error number, as a string, reaches onFailed.
                    myStringCallback.onFailed(errorNum + "");
                }
            }

            @Override
            public void success(String jsonStr) {
                try {
                    // The code field is checked first and must be "200"; only without it is status
                    // checked, accepting "200" or "0". Android's org.json getString converts
                    // numbers, so {"status":0} yields "0" and succeeds.
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    
                    // 检查 code 字段
                    if (jsonObject.has("code")) {
                        String code = jsonObject.getString("code");
                        if (code.equals("200")) {
                            myStringCallback.onSuccess(jsonStr);
                        } else {
                            myStringCallback.onFailed(jsonStr);
                        }
                    } 
                    // 检查 status 字段
                    else if (jsonObject.has("status")) {
                        String status = jsonObject.getString("status");
                        if (status.equals("200") || status.equals("0")) {
                            myStringCallback.onSuccess(jsonStr);
                        } else {
                            myStringCallback.onFailed(jsonStr);
                        }
                    } else {
                        // A reply with neither field is a failure, and the whole body goes to
                        // onFailed.
                        myStringCallback.onFailed(jsonStr);
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object reports an empty failure message.
                    myStringCallback.onFailed("");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送聊天消息（带登录检查） - forType 7
     */
    public static void postChatMessage(final Context context, final String cmdId, final String sendMsg,
                                       final UrlCallback myStringCallback) {
        // Request type 7 through the login gate, starting from failedNum 0.
        checkAndSendChat(context, cmdId, sendMsg, 0, 7, myStringCallback);
    }

    /**
     * 检查登录状态并发送聊天请求（统一方法）
     * @param context 上下文
     * @param cmdId 命令ID
     * @param sendMsg 消息内容
     * @param failedNum 失败重试次数
     * @param forType 请求类型
     * @param myStringCallback 回调接口
     */
    public static void checkAndSendChat(final Context context, final String cmdId, final String sendMsg,
                                        final int failedNum, final int forType, final UrlCallback myStringCallback) {
        // 检查登录状态（1018 除外）
        if (!"1018".equals(cmdId) && !UserInfoManager.getInstance().isLoggedIn()) {
            // Command 1018 skips the login check and the repeat check; for any other command a
            // logged-out user gets an empty onFailed and is sent to the login screen.
            myStringCallback.onFailed("");
            Utils.goLogin(context);
            return;
        }

        // 防抖检查（1018 除外）
        if (!"1018".equals(cmdId)) {
            // When isFastDoubleClick(800) reports a quick repeat and the body equals the previous
            // one, the send is dropped with a toast and the callback is never called.
            if (Utils.isFastDoubleClick(800)) {
                if (!StringUtil.isEmpty(lastChatText) && lastChatText.equals(sendMsg)) {
                    Toaster.show("系统繁忙");
                    return;
                }
            }
        }
        // Recorded for every command, including 1018, before the network and ban checks run.
        lastChatText = sendMsg;

        if (!Utils.isHasNet(context)) {
            // Offline reports code "500" without posting.
            myStringCallback.onUrlPair("500", "没有网络,请联网");
            return;
        }

        // 检查是否为被禁止的文案
        if (BanManager.getInstance().hasCurrentUser() && 
            sendMsg.equals(BanManager.getInstance().getCurrentUserId())) {
            // BanManager holds the last body the server flagged with illegalTexts, stored through
            // setCurrentUserId; sending that exact body again is refused locally with an empty
            // onFailed.
            Toaster.show("请调整文案后重试");
            myStringCallback.onFailed("");
            return;
        }

        HttpRequest.RequestEntity requestEntity = new HttpRequest.RequestEntity()
                .setUrl(HttpRequest.INSTANCE.getServiceUrl(context))
                .setExtra("")
                .setCmdId(cmdId)
                .setBody(sendMsg);

        // Posts to the service URL with the caller's forType and level 0.
        requestEntity.postWithLevel(forType, 0, new HttpRequest.OnResponseHandler() {
            @Override
            public void progress(float progress) {}

            @Override
            public void fail(int errorNum) {
                // A retry re-enters the whole method, so the login, repeat, network and ban checks
                // all run again before the next post.
                if (failedNum < maxRetries) {
                    checkAndSendChat(context, cmdId, sendMsg, failedNum + 1, forType, myStringCallback);
                } else {
                    myStringCallback.onUrlPair(errorNum + "", "数据获取失败");
                }
            }

            @Override
            public void success(String jsonStr) {
                try {
                    // 1018 直接返回 data
                    if ("1018".equals(cmdId)) {
                        // For 1018 only the data field of the NetBean envelope reaches onSuccess.
                        NetBean netBean = GsonUtils.jsonToBean(jsonStr, NetBean.class);
                        myStringCallback.onSuccess(netBean.getData());
                        return;
                    }

                    if ("1017".equals(cmdId)) {
                        // 1017 gets the raw reply with no code handling or ban bookkeeping.
                        myStringCallback.onSuccess(jsonStr);
                        return;
                    }

                    // 其他命令的通用处理
                    ChatInfo chatInfo = GsonUtils.jsonToBean(jsonStr, ChatInfo.class);
                    
                    // 处理敏感词
                    if (jsonStr.contains("illegalTexts")) {
                        // The body is remembered if "illegalTexts" appears anywhere in the reply
                        // and cleared otherwise, so only the most recently flagged text is
                        // blocked.
                        BanManager.getInstance().setCurrentUserId(sendMsg);
                    } else {
                        BanManager.getInstance().setCurrentUserId("");
                    }

                    // Code 406 fails the call and records a ban for the current user; the context
                    // must be an Activity here because it is cast for recordBan.
                    if (chatInfo.code == 406) {
                        myStringCallback.onFailed("");
                        BanManager.getInstance().recordBan((Activity) context, UserInfoManager.getInstance().userId);
                    } else if ("用户id不存在".equals(chatInfo.message)) {
                        // A missing-user message shows a login dialog whose confirm button (statue
                        // 1) opens the login screen, and the caller gets the same text through
                        // onFailed.
                        Utils.showTip(context, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int statue) {
                                if (statue == 1) {
                                    Utils.goLogin(context);
                                }
                            }
                        });
                        myStringCallback.onFailed("您尚未登录，请先登录!");
                    } else {
                        // While AppConstants.debugFlag is set, the next reply that reaches here
                        // clears the flag, removes any stored ban for the current user and posts a
                        // "refresh" RxBus event tagged "userinfo" so listeners reload user data.
                        if (AppConstants.debugFlag) {
                            BanInfo banInfo = BanManager.getInstance().getBanInfo(
                                UserInfoManager.getInstance().userId);
                            AppConstants.debugFlag = false;
                            if (banInfo != null) {
                                BanManager.getInstance().removeBanInfo(
                                    UserInfoManager.getInstance().userId);
                                RxBus.get().post("refresh", new RefreshEvent("userinfo"));
                            }
                        }

                        // 成功处理
                        if (chatInfo.code == 200 || chatInfo.code == 0) {
                            // Code 200 or 0 counts as success unless the message contains
                            // illegalTexts, in which case no handler runs.
                            boolean flag = true;
                            if (chatInfo.message != null && chatInfo.message.contains("illegalTexts")) {
                                flag = false;
                            }

                            if (flag) {
                                int playType = -1;
                                // Maps the command to playType: 1007 to 0, 1008 to 1, 1005 to 2,
                                // 1009 to 3, and any other command stays at -1 with no handler
                                // call.
                                switch (cmdId) {
                                    case "1007":
                                        playType = 0;
                                        break;
                                    case "1008":
                                        playType = 1;
                                        break;
                                    case "1005":
                                        playType = 2;
                                        break;
                                    case "1009":
                                        playType = 3;
                                        break;
                                }
                                // 按命令类型通知处理器
                                if (playType == 0) {
                                    // playType decides the handler argument: 1007 gives handle(2),
                                    // 1005 and 1009 give handle(1), 1008 gives handle(3). Example:
                                    // cmdId "1009" gives playType 3, then handle(1).
                                    new ChatMessageHandler(context).handle(2);
                                } else if (playType == 2 || playType == 3) {
                                    new ChatMessageHandler(context).handle(1);
                                } else if (playType == 1) {
                                    new ChatMessageHandler(context).handle(3);
                                }
                            }
                        }
                        // The raw reply goes to onSuccess for every code except 406 and the
                        // missing-user message, including codes other than 200 and 0.
                        myStringCallback.onSuccess(jsonStr);
                    }
                } catch (Exception e) {
                    // Any exception from parsing or the handlers, such as a null ChatInfo from an
                    // empty body, reports an empty onFailed.
                    myStringCallback.onFailed("");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 通用的请求方法
     * @param context 上下文
     * @param cmdId 命令ID
     * @param sendMsg 消息内容
     * @param failedNum 失败重试次数
     * @param forType 请求类型
     * @param myStringCallback 回调接口
     */
    public static void postCommand(final Context context, final String cmdId, final String sendMsg,
                                    final int failedNum, final int forType, final UrlCallback myStringCallback) {
        if (!Utils.isHasNet(context)) {
            // Offline reports code "500" without posting.
            myStringCallback.onUrlPair("500", "没有网络,请联网");
            return;
        }

        HttpRequest.RequestEntity requestEntity = new HttpRequest.RequestEntity()
                .setUrl(HttpRequest.INSTANCE.getCommonUrl(context))
                .setExtra("")
                .setCmdId(cmdId)
                .setBody(sendMsg);

        // Posts to the common URL with the given forType and no level argument.
        requestEntity.post(forType, new HttpRequest.OnResponseHandler() {
            @Override
            public void progress(float progress) {}

            @Override
            public void fail(int errorNum) {
                if (failedNum < maxRetries) {
                    postCommand(context, cmdId, sendMsg, failedNum + 1, forType, myStringCallback);
                } else {
                    myStringCallback.onUrlPair(errorNum + "", "数据获取失败");
                }
            }

            @Override
            public void success(String jsonStr) {
                // Logs the command and whether a callback was supplied, before any parsing.
                Logger.d("cmdId = " + cmdId + ";" + (myStringCallback == null));
                try {
                    // Command 1106 gets the raw reply with no status check.
                    if (cmdId.equals("1106")) {
                        // 直接返回原始结果
                        myStringCallback.onSuccess(jsonStr);
                    } else {
                        // 解析并检查 status 字段
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // Only status "0" is success; otherwise the descinfo text goes to
                        // onFailed. A missing status or descinfo throws JSONException and falls to
                        // the catch below.
                        if (jsonObject.getString("status").equals("0")) {
                            myStringCallback.onSuccess(jsonStr);
                        } else {
                            myStringCallback.onFailed(jsonObject.getString("descinfo"));
                        }
                    }
                } catch (JSONException e) {
                    // Non-JSON bodies and missing fields both end here with a fixed failure text.
                    myStringCallback.onFailed("数据获取失败");
                    e.printStackTrace();
                }
            }
        });
    }
}
