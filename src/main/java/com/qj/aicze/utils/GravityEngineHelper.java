package com.qj.aicze.utils;

import android.content.Context;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The app's side of the GravityEngine analytics service, which is not part of this build: it
 * keeps the client id (the device id the app hands in) and the user properties set on it, and
 * sends nothing.
 */
public class GravityEngineHelper {
    private static final GravityEngineHelper INSTANCE = new GravityEngineHelper();
    private final JSONObject userProperties = new JSONObject();
    private String clientId = "";
    private boolean started;

    public static GravityEngineHelper getInstance() {
        return INSTANCE;
    }

    public static void initGravityEngineSDK(Context context, boolean debug) {
        INSTANCE.started = true;
    }

    /**
     * The device id becomes the client id once the engine is started.
     */
    public static void initDeviceIdId(String deviceId) {
        if (INSTANCE.started && deviceId != null) {
            INSTANCE.clientId = deviceId;
        }
    }

    public static String getGravityEngineClientId() {
        return INSTANCE.clientId;
    }

    public String getCurrentClientId() {
        return clientId;
    }

    public void user_set(JSONObject properties) throws Exception {
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            userProperties.put(key, properties.get(key));
        }
    }
}
