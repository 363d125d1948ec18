package com.qj.aicze;

import com.qj.aicze.utils.Utils;

/**
 * What the PPT stream requests tell the server about the app and the device: the system, the app
 * version, the user agent and the OAID.
 */
public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getOsid() {
        return "android";
    }

    public String getVersion() {
        return Utils.getVersionName();
    }

    public String getUa() {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }

    public String getOaid() {
        return BaseApplication.getOaid();
    }
}
