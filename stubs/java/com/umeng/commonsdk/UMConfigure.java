/*
 * Stand-in for Umeng's analytics set-up (com.umeng.umsdk:common). The served SDK fails the JVM's
 * bytecode verifier under Robolectric and would report to Umeng's hosts; this plain stand-in lets
 * the app's calls run and records nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
    }
}
