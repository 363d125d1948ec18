package com.qj.aicze.utils;

import com.qj.aicze.BaseApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.core.util.Logger;

/**
 * Debug logging through the app's Logger, and the local log file that the log screen shares and
 * clears (sFilePath; alFilePath is the speech service's log beside it).
 */
public class LogUtils {
    public static String sFilePath = new File(BaseApplication.appContext.getFilesDir(), "log/log.txt").getAbsolutePath();
    public static String alFilePath = new File(BaseApplication.appContext.getFilesDir(), "log/al_log.txt").getAbsolutePath();

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void e(String msg) {
        Logger.e(msg);
    }

    /**
     * Appends the line to the local log file with the time it was written.
     */
    public static void saveLogFile2(String msg) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        Logger.writeToFile(new File(sFilePath), time + " " + msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Logger.d(tag, msg + "\n" + android.util.Log.getStackTraceString(tr));
    }
}
