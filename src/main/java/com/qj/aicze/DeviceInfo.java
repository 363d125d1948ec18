package com.qj.aicze;

/** What the older stream requests tell the server about the device: its user agent. */
public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public final String userAgent;

    private DeviceInfo() {
        String ua = System.getProperty("http.agent");
        userAgent = ua == null ? "" : ua;
    }

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }
}
