package com.qj.aicze;

import com.fenvero.common.bean.BaseConfig;
import com.qj.aicze.utils.Utils;

/**
 * This app's config in the maker's SDK client: the device ids of BaseConfig plus the app's
 * channel, version, ad track id and ad address.
 */
public class AppBaseConfig extends BaseConfig {
    private static final AppBaseConfig INSTANCE = new AppBaseConfig();

    private boolean debug;
    private String channel;
    private String version;
    private String trackId;
    private String adUrl;

    public static AppBaseConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Fills in the channel and version of the installed app.
     */
    public void init() {
        channel = Utils.getAppChannel();
        version = Utils.getVersionName();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }
}
