/*
 * The maker's common SDK client: it holds the app's context and the config registered under the
 * app's name, and fetches the OAID into that config.
 */
package com.fenvero.common;

import android.content.Context;

import com.fenvero.common.bean.BaseConfig;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class SdkClient {
    private static final SdkClient INSTANCE = new SdkClient();

    private BaseConfig config;
    private Context context;

    public static SdkClient getInstance() {
        return INSTANCE;
    }

    /** Registers the app's config under the app's name; the last one registered is current. */
    public synchronized void registerConfig(String name, BaseConfig config) {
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

    /**
     * Fetches the OAID into the current config and hands it on. The OAID comes from the phone
     * maker's identifier service, which this host does not have, so the answer is empty and the
     * app goes on without one.
     */
    public void initOaid(Context context, OnGetOaidListener listener) {
        String oaid = "";
        BaseConfig current = getConfig();
        if (current != null) {
            current.setOaid(oaid);
        }
        if (listener != null) {
            listener.onGetOaid(oaid);
        }
    }

    /**
     * Names the analytics tracker. Analytics is a plain stand-in here (stubs/, Snowplow): no
     * tracker is created, so Snowplow.getTracker(namespace) answers null and nothing is sent.
     */
    public void initTracker(String namespace, boolean debug) {
    }
}
