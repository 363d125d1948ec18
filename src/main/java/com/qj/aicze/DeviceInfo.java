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

    /** The SHA-1 of the app's signing certificate and that certificate, as hex, once refresh() ran. */
    public String sha1 = "";
    public String signature = "";
    public String osId = "";
    public String language = "";
    public String version = "";

    /** Reads the system's version and language, the app's version and its signing certificate. */
    public void refresh() {
        osId = android.os.Build.VERSION.RELEASE;
        language = java.util.Locale.getDefault().getLanguage();
        try {
            android.content.Context context = BaseApplication.getInstance();
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_SIGNATURES);
            version = info.versionName == null ? "" : info.versionName;
            if (info.signatures != null && info.signatures.length > 0) {
                byte[] cert = info.signatures[0].toByteArray();
                signature = hex(cert);
                sha1 = hex(java.security.MessageDigest.getInstance("SHA-1").digest(cert));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The device's second identifier (its OAID), empty while none is known. */
    public String secondaryValue = "";

    /** refresh(), and the OAID that SdkClient holds as the second identifier. */
    public void load() {
        refresh();
        String oaid = BaseApplication.fetchOaid();
        secondaryValue = oaid == null || "-1".equals(oaid) ? "" : oaid;
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
