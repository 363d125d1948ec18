package com.qj.aicze.utils;

import android.content.Context;

import com.qj.aicze.CzeApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import logging.core.util.Logger;

/**
 * Thin wrappers over MobclickAgent.onEvent. Every exportEvent variant reports under the single
 * USER_INTENT event id, with page and feature packed into the label.
 */
public class UmengUtil {

    public static final String USER_INTENT = "user_intent";
    public static final String LOG = "LOG";

    public static void event(Context context, String name) {
        MobclickAgent.onEvent(context, name);
    }
    /**
     * Uses the application instance, so callers need no Context. Any exception is only logged and
     * never reaches the caller.
     */
    public static void exportEvent(String click) {
        try {
            event(CzeApplication.getInstance(), USER_INTENT, "成功创作 功能名:" + click);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    public static void exportEvent(String from, String click) {
        try {
            Logger.log("点击事件 页面:" + from + " ;功能名:" + click + "false");
            event(CzeApplication.getInstance(), USER_INTENT, "点击事件 页面：" + from + " ;功能名:" + click);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }
    public static void exportEventLog(String from, String click) {
        try {
            Logger.log("点击事件 页面:" + from + " ;功能名:" + click + "false");
            event(CzeApplication.getInstance(), USER_INTENT, "点击事件 页面：" + from + " ;功能名:" + click);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }
    /**
     * All exportEvent methods route through this label overload.
     */
    public static void event(Context context, String name, String label) {
        MobclickAgent.onEvent(context, name, label);
    }

    public static void event(Context context, String name, HashMap<String, String> hashMap) {
        MobclickAgent.onEvent(context, name, hashMap);
    }
}
