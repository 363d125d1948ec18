package com.qj.aicze;

/**
 * Process-wide state that the screens share: the install channel, the ad track ids, the OAID, the
 * ban flag, and the flags that hold a new generation back while one runs.
 */
public class AppState {
    public static String channel;
    public static String trackId;
    public static String adTrackerId;
    public static String oaid;
    public static boolean isBanned;
    public static boolean isRunning;
    public static boolean isSingleTask;
    public static boolean isGenerating;
    public static boolean generatingVideo;
    public static boolean taskLimitEnabled;
    public static boolean homeTaskLocked;
}
