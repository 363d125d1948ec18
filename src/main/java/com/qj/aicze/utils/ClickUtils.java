/*
 * Suppresses repeated clicks app-wide with a single shared timestamp; a click counts as fast when
 * it comes under 600 ms after the last accepted click, and fast clicks don't restart the window.
 */
package com.qj.aicze.utils;

public class ClickUtils {

    private static final long INTERVAL = 600;
    private static long lastClickTime = 0;

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = currentTime - lastClickTime < INTERVAL;
        if (!isFastClick) {
            lastClickTime = currentTime;
        }
        return isFastClick;
    }
}
