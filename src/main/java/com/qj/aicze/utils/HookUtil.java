package com.qj.aicze.utils;

import android.app.Application;

/**
 * The start-up hooks BaseApplication calls before the SDKs start. The app adds nothing to the
 * framework's context or providers in this build, so there is nothing for them to do.
 */
public class HookUtil {
    public static void attachContext() {
    }

    public static void initProvider(Application application) {
    }
}
