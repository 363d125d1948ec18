/*
 * The maker's common SDK client: it holds the app's context and the config registered under the
 * app's name, and fetches the OAID (through Umeng) into that config. The older names
 * CommonManager (getContext, getUser) and ConfigManager (getBaseConfig) point here.
 */
package com.fenvero.common;

import android.content.Context;

import com.fenvero.common.bean.BaseConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.LinkedHashMap;
import java.util.Map;

public class SdkClient {
    private static final SdkClient INSTANCE = new SdkClient();

    private final Map<String, BaseConfig> configs = new LinkedHashMap<>();
    private BaseConfig config;
    private Context context;

    public static SdkClient getInstance() {
        return INSTANCE;
    }

    /** Registers the app's config under its name; the last one registered is the current one. */
    public synchronized void registerConfig(String name, BaseConfig config) {
        configs.put(name, config);
        this.config = config;
    }

    /** Keeps the context. It may be called before the application's base context is attached. */
    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The current config, or null while none is registered. */
    public synchronized BaseConfig getConfig() {
        return config;
    }

    /** Asks Umeng for the OAID, stores it in the current config and hands it on. */
    public void initOaid(Context context, OnGetOaidListener listener) {
        UMConfigure.getOaid(context, oaid -> {
            BaseConfig current = getConfig();
            if (current != null) {
                current.setOaid(oaid);
            }
            if (listener != null) {
                listener.onGetOaid(oaid);
            }
        });
    }
}
