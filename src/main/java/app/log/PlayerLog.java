package app.log;

import android.os.SystemClock;
import android.util.Log;

/**
 * 播放器日志输出
 */
public class PlayerLog {
    /**
     * Baseline for the " T:" suffix. It stays 0 until markStart() runs, so earlier messages show
     * time since boot.
     */
    private static long startTime;

    /**
     * Send a {@link Log#DEBUG} log message.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    public static void debug(String tag, String msg) {
        // LogConfig.enabled is read on every call, so one flag silences all levels.
        if (LogConfig.enabled) {
            Log.d(tag, withElapsed(msg));
        }
    }

    public static void verbose(String tag, String msg) {
        if (LogConfig.enabled) {
            Log.v(tag, withElapsed(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (LogConfig.enabled) {
            Log.e(tag, withElapsed(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (LogConfig.enabled) {
            Log.i(tag, withElapsed(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (LogConfig.enabled) {
            Log.w(tag, withElapsed(msg));
        }
    }

    /**
     * Appends milliseconds since markStart(). For example, markStart at 5000 ms and a log at 5230
     * ms gives "msg T:230".
     */
    private static String withElapsed(String msg) {
        long elapsed = SystemClock.elapsedRealtime();
        return msg + " T:" + (elapsed - startTime);

    }

    public static void markStart() {
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Send a {@link Log#DEBUG} log message.
     *
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     * @param tr  An exception to log
     */
    public static int debug(String tag, String msg, Throwable tr) {
        // The Throwable overloads add no " T:" suffix. They return Log's result, or 0 when logging
        // is disabled.
        return LogConfig.enabled ? Log.d(tag, msg, tr) : 0;
    }

    public static int verbose(String tag, String msg, Throwable tr) {
        return LogConfig.enabled ? Log.v(tag, msg, tr) : 0;
    }

    public static int error(String tag, String msg, Throwable tr) {
        return LogConfig.enabled ? Log.e(tag, msg, tr) : 0;
    }

    public static int info(String tag, String msg, Throwable tr) {
        return LogConfig.enabled ? Log.i(tag, msg, tr) : 0;
    }

    public static int warn(String tag, String msg, Throwable tr) {
        return LogConfig.enabled ? Log.w(tag, msg, tr) : 0;
    }
}
