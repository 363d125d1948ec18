/*
 * Exposes the running accessibility service through a static field that is set on connect and
 * cleared on unbind; events and interrupts are otherwise ignored.
 */
package com.cyranor.camera.utils;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

/**
 * 无障碍服务
 */
public class MyAccessibilityService extends AccessibilityService {

    /**
     * This is null before the service connects and after it unbinds, so callers must check it
     * before use.
     */
    public static MyAccessibilityService instance;

    private static final String LOG_TAG = "MyAccessibilityService";

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        event.getEventType();
    }

    @Override
    public void onInterrupt() {
    }

    /**
     * 无障碍服务连接后保存实例
     */
    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
        Log.e(LOG_TAG, "onServiceConnected: ");
    }

    /**
     * 断开无障碍服务时清除实例
     */
    @Override
    public boolean onUnbind(Intent intent) {
        // The reference is cleared before unbinding finishes, so a disconnected service is not
        // kept reachable.
        instance = null;
        Log.e(LOG_TAG, "onUnbind: ");
        return super.onUnbind(intent);
    }
}
