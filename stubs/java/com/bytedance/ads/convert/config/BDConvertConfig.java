// Stand-in for the ByteDance ad-convert SDK (com.bytedance.ads.convert): its settings (kept; nothing is sent).
package com.bytedance.ads.convert.config;

public class BDConvertConfig {

    /** Supplies an id when the SDK asks for it. */
    public interface IdCallback {
        String get();
    }

    private boolean enableLog;
    private boolean autoActive;
    private boolean enableOaid;
    private boolean enableAndroidId;
    private IdCallback customOaidCallback;
    private IdCallback customAndroidIDCallback;

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public void setAutoActive(boolean autoActive) {
        this.autoActive = autoActive;
    }

    public void setEnableOaid(boolean enableOaid) {
        this.enableOaid = enableOaid;
    }

    public void setEnableAndroidId(boolean enableAndroidId) {
        this.enableAndroidId = enableAndroidId;
    }

    public void setCustomOaidCallback(IdCallback callback) {
        this.customOaidCallback = callback;
    }

    public void setCustomAndroidIDCallback(IdCallback callback) {
        this.customAndroidIDCallback = callback;
    }
}
