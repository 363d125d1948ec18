package com.qj.aicze;

/**
 * Values that the older screens and request clients share: the channel the app was shipped
 * through (set from Utils.getAppChannel), the debug switch of the mine tab, the ad-link track id
 * and the OAID sent when the device gives none.
 */
public class AppConstants {
    public static String APP_CHANNEL = "";
    public static boolean debugFlag = false;
    public static String TRACK_ID = "";
    public static String OAID_VALUE = "00000000-0000-0000-0000-000000000000";
}
