/*
 * Sends analytics events through MobclickAgent, always with the context from
 * BaseApplication.getInstance(). Click and entry reports put their detail into one label string
 * under USER_INTENT. Use reports instead build a map of code, message, page and user id. Every
 * report method ends in one of the three event overloads. The two-argument click reports also
 * write a line through Logger. All click reports catch any exception and log its message, while
 * the map and entry reports let exceptions propagate.
 */
package com.qj.aicze.utils;

import android.content.Context;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import logging.core.util.Logger;

public class UmengUtil {

    /**
     * Event id shared by click and entry reports; the detail goes in the label text, not in a map.
     */
    public static final String USER_INTENT = "user_intent";
    public static final String LOG = "LOG";
    /**
     * Event id for use reports, which carry a map rather than a label.
     */
    public static final String USER_USE = "user_use";

    public static void event(Context context, String name) {
        MobclickAgent.onEvent(context, name);
    }
    /**
     * The one-argument form writes no Logger line before sending, unlike the two-argument form.
     */
    public static void exportEvent(String click) {
        try {
            event(BaseApplication.getInstance(), USER_INTENT, "成功创作 功能名:" + click);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    public static void exportEvent(String from, String click) {
        try {
            Logger.log("点击事件 页面:" + from + " ;功能名:" + click + "false");
            event(BaseApplication.getInstance(), USER_INTENT, "点击事件 页面：" + from + " ;功能名:" + click);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }
    /**
     * Sends the same log line and event as exportEvent(from, click).
     */
    public static void exportEventLog(String from, String click) {
        try {
            Logger.log("点击事件 页面:" + from + " ;功能名:" + click + "false");
            event(BaseApplication.getInstance(), USER_INTENT, "点击事件 页面：" + from + " ;功能名:" + click);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }
    public static void event(Context context, String name, String label) {
        MobclickAgent.onEvent(context, name, label);
    }

    /**
     * Reports a tool use under eventId: the result code, the message (an error, or "成功"), the
     * page and the user.
     */
    public static void useEventMapUserUse(String code, String eventId, String message, String page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("message", message);
        map.put("page", page);
        // Read at call time, so the map holds whatever UserManager.userId is when the report is
        // made.
        map.put("userid", UserManager.userId);
        event(BaseApplication.getInstance(), eventId, map);
    }

    public static void useEventMapUserUse(String eventId, String message, String page) {
        // Defaults the result code to "0".
        useEventMapUserUse("0", eventId, message, page);
    }

    /**
     * Reports that a feature was opened from a page.
     */
    public static void enterEvent(String page, String feature) {
        event(BaseApplication.getInstance(), USER_INTENT, "进入 页面:" + page + " ;功能名:" + feature);
    }

    public static void useEvent(String code, String label) {
        // When StringUtil.isEmpty(code) holds, "0" is sent, and the label fills both message and
        // page; e.g. useEvent("", "ocr") sends code=0, message=ocr, page=ocr and userid under
        // USER_USE.
        useEventMapUserUse(StringUtil.isEmpty(code) ? "0" : code, USER_USE, label, label);
    }

    /**
     * As useEvent, counted only for users without VIP.
     */
    public static void useEventNonmember(String code, String label) {
        if (!VipManager.getInstance().isVip()) {
            useEvent(code, label);
        }
    }

    public static void extractEvent(String label) {
        // Always reports code "0".
        useEvent("0", label);
    }

    public static void event(Context context, String name, HashMap<String, String> hashMap) {
        MobclickAgent.onEvent(context, name, hashMap);
    }
}
